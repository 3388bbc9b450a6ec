package com.welrovan.ios.core.viewutil;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.interfaces.DesktopCallback;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.PopupWindowExt;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.core.widget.AppItemView;
import com.welrovan.ios.core.widget.FolderPopup;

/**
 * Touch handling of one item view. A tap launches the app (or opens the folder); a long press
 * shows the quick menu, and moving the finger after it drags the item (entering edit mode). In
 * edit mode a tap does nothing and a long press drags at once. An ItemGestureCallback registered
 * in Setup sees taps and long presses first.
 */
public class ItemGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** Optional app hook for item gestures; return true to consume one. */
    public interface ItemGestureCallback {
        boolean onItemGesture(View view, Item item, Gesture gesture);
    }

    public enum Gesture {
        Click,
        LongPress
    }

    private final AppItemView view;
    private final Item item;
    private final DesktopCallback callback;
    private final GestureDetector detector;
    private final int touchSlop;
    private boolean longPressed;
    private float downX;
    private float downY;

    public ItemGestureListener(AppItemView view, Item item, DesktopCallback callback) {
        this.view = view;
        this.item = item;
        this.callback = callback;
        detector = new GestureDetector(view.getContext(), this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Long press, then move: the quick menu gives way to dragging the item.
                if (longPressed && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    longPressed = false;
                    PopupWindowExt.closeMenu();
                    callback.onItemDrag(view, item);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressed = false;
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (byCallback(Gesture.Click) || inEditMode()) {
            return true;
        }
        if (item.getType() == Item.Type.GROUP) {
            new FolderPopup(view).show();
        } else {
            Tool.startApp(view.getContext(), item.getIntent());
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (byCallback(Gesture.LongPress)) {
            return;
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Keep the pager from taking the following moves: they belong to this item now.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (inEditMode() || item.getType() == Item.Type.GROUP || !(view.getContext() instanceof Activity)) {
            callback.onItemDrag(view, item);
        } else {
            longPressed = true;
            PopupWindowExt.showPopupWindow((Activity) view.getContext(), view, item, null, true);
        }
    }

    private static boolean inEditMode() {
        return Home.launcher != null && Home.launcher.desktop != null && Home.launcher.desktop.inEditMode;
    }

    private boolean byCallback(Gesture gesture) {
        ItemGestureCallback cb = Setup.wasInitialised() ? Setup.itemGestureCallback() : null;
        return cb != null && cb.onItemGesture(view, item, gesture);
    }
}
