package com.welrovan.ios.core.interfaces;

import android.view.View;

import com.welrovan.ios.core.model.Item;

/**
 * The container an item view lives in: the desktop, the dock or an open folder. Item views report
 * to it when their item starts to be dragged away and when it has to be taken out.
 */
public interface DesktopCallback {
    /** The user long-pressed and moved the item's view: it starts being dragged out of here. */
    void onItemDrag(View view, Item item);

    /** Takes the item and its view (null when it has none) out of this container. */
    void removeItem(View view, Item item);
}
