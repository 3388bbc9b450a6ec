/*
 * Lets users reorder control center settings rows by long-press drag, up or down only, with
 * swiping turned off; each move is handed to the adapter.
 */
package com.welrovan.ios.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ios.adapter.ControlCenterSettingsAdapter;

public class CCSettingsTouchHelperCallback extends ItemTouchHelper.Callback {
    private ControlCenterSettingsAdapter controlCenterSettingsAdapter;

    public CCSettingsTouchHelperCallback(ControlCenterSettingsAdapter controlCenterSettingsAdapter) {
        this.controlCenterSettingsAdapter = controlCenterSettingsAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        // Swipe flags of 0 allow no swipe direction, matching isItemViewSwipeEnabled returning
        // false.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder source,
                          final RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened even when no adapter is set, in
        // which case nothing is reordered.
        if (controlCenterSettingsAdapter != null) {
            controlCenterSettingsAdapter.onMove(source,target);
        }
        return true;
    }

    /**
     * Left empty since no swipe can start.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
