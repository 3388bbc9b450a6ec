/*
 * Groups FastAdapter item types for RecyclerView rows: one that exposes its App, one whose icon
 * resource can be set, and one whose label comes from LabelProvider.
 */
package com.welrovan.ios.core.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

public interface FastItem {
    interface AppItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH> {
        App getApp();
    }

    interface DesktopOptionsItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH> {
        void setIcon(int iconResId);
    }

    /**
     * getLabel is declared again here so that a single method satisfies both IItem rows and
     * LabelProvider.
     */
    interface LabelItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH>, LabelProvider {
        @Override
        String getLabel();
    }

}
