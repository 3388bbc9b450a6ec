/*
 * Callbacks for settings rows: a drag handle pressed, with its holder, and an action button
 * tapped.
 */
package com.welrovan.ios.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ios.core.model.SlideMenuItem;

public interface SlideMenuSettingsAdapterListener {
    void onClickMove(RecyclerView.ViewHolder viewHolder);

    void onClickAction(SlideMenuItem item);
}
