package com.welrovan.ios.core.viewutil;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.ios.core.interfaces.SwipeListener;
import com.welrovan.ios.core.manager.Setup;

/**
 * Reads the gestures made on the desktop and the dock. Every touch is followed for drags: a
 * vertical drag reports onMoveY and ends in onSwipeDown or onSwipeUp, a horizontal one reports
 * onMoveX. Touches on an empty area also give double taps and long presses (the long press enters
 * edit mode). A DesktopGestureCallback registered in Setup sees the gestures first; without one,
 * or when it declines, the SwipeListener and the default actions get them.
 */
public class DesktopGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** Optional app hook for desktop gestures; return true to consume one. */
    public interface DesktopGestureCallback {
        boolean onDesktopGesture(View view, Gesture gesture);
    }

    public enum Gesture {
        SwipeUp,
        SwipeDown,
        DoubleTap,
        LongPress
    }

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    private final View view;
    private final Runnable longPressAction;
    private final GestureDetector detector;
    private final int touchSlop;
    private final int swipeDistance;
    private SwipeListener swipeListener;
    private float downX;
    private float downY;
    private int direction = NONE;

    /** Gestures on the given view; longPressAction runs on a long press of an empty area. */
    public DesktopGestureListener(View view, Runnable longPressAction) {
        this.view = view;
        this.longPressAction = longPressAction;
        detector = new GestureDetector(view.getContext(), this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        swipeDistance = (int) (80 * view.getResources().getDisplayMetrics().density);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * Follows one touch event of the whole view (called from its dispatchTouchEvent, so touches
     * that start on an icon count too). withMoveX tells whether horizontal drags are reported.
     */
    public void onDispatchTouchEvent(MotionEvent ev, boolean withMoveX) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        SwipeListener l = swipeListener;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = NONE;
                if (l != null) l.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == NONE && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    direction = VERTICAL;
                } else if (direction == NONE && Math.abs(dx) > touchSlop) {
                    direction = HORIZONTAL;
                }
                if (l == null) break;
                if (direction == VERTICAL) {
                    l.onMoveY(dy);
                    l.onMoveY(dy, false);
                } else if (direction == HORIZONTAL && withMoveX) {
                    l.onMoveX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP && direction == VERTICAL;
                direction = NONE;
                if (l == null) break;
                if (up && dy > swipeDistance && !byCallback(Gesture.SwipeDown)) {
                    l.onSwipeDown();
                } else if (up && dy < -swipeDistance && !byCallback(Gesture.SwipeUp)) {
                    l.onSwipeUp();
                }
                l.onUpAndCancel();
                break;
        }
    }

    /** Touches on an empty area (this is the pages' OnTouchListener): double tap and long press. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!byCallback(Gesture.DoubleTap) && swipeListener != null) {
            swipeListener.onDoubleTap();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press that turned into a drag is not one.
        if (direction == NONE && !byCallback(Gesture.LongPress) && longPressAction != null) {
            view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
            longPressAction.run();
        }
    }

    /** Offers the gesture to the app's callback; true when it took it. */
    private boolean byCallback(Gesture gesture) {
        DesktopGestureCallback callback = Setup.wasInitialised() ? Setup.desktopGestureCallback() : null;
        return callback != null && callback.onDesktopGesture(view, gesture);
    }
}
