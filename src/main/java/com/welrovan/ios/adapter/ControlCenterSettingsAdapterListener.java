/*
 * Callbacks for a pressed drag handle and for a tapped action button.
 */
package com.welrovan.ios.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.ios.core.model.ControlCenterItem;

public interface ControlCenterSettingsAdapterListener {
    void onClickMove(RecyclerView.ViewHolder viewHolder);

    void onClickAction(ControlCenterItem controlCenterItem);
}
