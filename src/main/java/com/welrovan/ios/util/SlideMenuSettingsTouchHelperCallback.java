package com.welrovan.ios.util;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ios.adapter.SlideMenuSettingsAdapter;

/**
 * Lets the shown rows of the slide-menu settings screen be reordered by dragging, with the same
 * rules as the control-center rows (long press or the row's handle, vertical only, no swipe).
 * Each move is handed to the adapter, which swaps the entries of the shared list.
 */
public class SlideMenuSettingsTouchHelperCallback extends CCSettingsTouchHelperCallback {
    private SlideMenuSettingsAdapter slideMenuSettingsAdapter;

    public SlideMenuSettingsTouchHelperCallback(SlideMenuSettingsAdapter slideMenuSettingsAdapter) {
        super(null);
        this.slideMenuSettingsAdapter = slideMenuSettingsAdapter;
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
}
