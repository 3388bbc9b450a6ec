package com.welrovan.ios.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.interfaces.SettingsManager;
import com.welrovan.ios.core.interfaces.SwipeListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.viewutil.DesktopGestureListener;
import com.welrovan.ios.core.viewutil.ItemViewFactory;

/**
 * The dock: one row of getDockSize() cells under the desktop pages, with the stored dock items.
 * A long press on its empty area enters edit mode, like on the desktop.
 */
public class Dock extends CellContainer implements DesktopCallback {
    /** Told once the dock has loaded its items. */
    public interface DockListener {
        void onInitDone();
    }

    private final DesktopGestureListener gestureListener;
    private DockListener dockListener;

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureListener = new DesktopGestureListener(this, new Runnable() {
            @Override
            public void run() {
                if (Home.launcher != null && Home.launcher.desktop != null) {
                    Home.launcher.desktop.enterDesktopEditMode();
                }
            }
        });
        setOnTouchListener(gestureListener);
    }

    public void setDockListener(DockListener dockListener) {
        this.dockListener = dockListener;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        gestureListener.setSwipeListener(swipeListener);
    }

    /** Loads the stored dock items into the row, then tells the DockListener. */
    public void initDock() {
        SettingsManager settings = Setup.appSettings();
        setGridSize(settings.getDockSize(), 1);
        removeAllViews();
        for (Item item : Setup.dataManager().getDock()) {
            addItem(item);
        }
        if (dockListener != null) {
            dockListener.onInitDone();
        }
    }

    /** Makes the item's view and places it at its cell; false when it has no view. */
    public boolean addItem(Item item) {
        SettingsManager settings = Setup.appSettings();
        View view = ItemViewFactory.getItemView(getContext(), item, settings.isDockShowLabel(), this, settings.getDockIconSize(), Color.WHITE);
        if (view == null) {
            return false;
        }
        addViewToGrid(view, item.getX(), 0, 1, 1);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureListener.onDispatchTouchEvent(ev, true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemDrag(View view, Item item) {
        if (Home.launcher != null) {
            Home.launcher.startItemDrag(view, item, this);
        }
    }

    @Override
    public void removeItem(View view, Item item) {
        if (view != null) {
            removeView(view);
        }
    }
}
