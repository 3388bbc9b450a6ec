package com.welrovan.ios.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ios.adapter.SlideMenuSettingsAdapter;

/**
 * Lets the shown rows of the slide-menu settings screen be reordered by dragging, vertically only.
 * A drag starts on long press or from the row's handle (SettingsSlideMenu calls startDrag); swiping
 * is turned off. Each move is handed to the adapter, which swaps the entries of the shared list.
 */
public class SlideMenuSettingsTouchHelperCallback extends ItemTouchHelper.Callback {
    private SlideMenuSettingsAdapter slideMenuSettingsAdapter;

    public SlideMenuSettingsTouchHelperCallback(SlideMenuSettingsAdapter slideMenuSettingsAdapter) {
        this.slideMenuSettingsAdapter = slideMenuSettingsAdapter;
    }

    /**
     * Long press anywhere on a row starts a drag, as the handle does.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Rows are removed with their minus button, never by swiping.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Up and down drags only; no swipe directions.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Moves the dragged row over the target in the adapter (screen and list) and accepts the move.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (slideMenuSettingsAdapter != null) {
            slideMenuSettingsAdapter.onMove(source, target);
        }
        return true;
    }

    /**
     * Never called, since swiping is disabled.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
