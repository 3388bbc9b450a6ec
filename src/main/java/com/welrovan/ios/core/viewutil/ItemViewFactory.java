package com.welrovan.ios.core.viewutil;

import android.content.Context;
import android.view.View;

import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.widget.AppItemView;

/**
 * Builds the views of desktop, dock and folder items.
 */
public class ItemViewFactory {

    /**
     * The view of an app, shortcut or folder item, tagged with the item, with its touch handling
     * wired to the container (callback) it is placed in; iconSize is in px and labelColor the
     * label's colour (-1 is white). Null when there is nothing to show: an app that is no longer
     * installed, an empty folder, or another kind of item.
     */
    public static View getItemView(Context context, Item item, boolean showLabel, DesktopCallback callback, int iconSize, int labelColor) {
        if (item.getType() == Item.Type.APP && Setup.appLoader().findItemApp(item) == null) {
            return null;
        }
        if (item.getType() == Item.Type.GROUP ? item.getGroupItems().isEmpty() : item.getType() != Item.Type.APP && item.getType() != Item.Type.SHORTCUT) {
            return null;
        }
        AppItemView view = new AppItemView(context);
        view.setItem(item, showLabel, iconSize, labelColor);
        view.setOnTouchListener(new ItemGestureListener(view, item, callback));
        view.setEditMode(Home.launcher != null && Home.launcher.desktop != null && Home.launcher.desktop.inEditMode);
        return view;
    }
}
