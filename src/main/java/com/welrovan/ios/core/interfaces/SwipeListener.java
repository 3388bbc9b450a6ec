/*
 * Callbacks for desktop gestures: horizontal and vertical drag offsets, swipes up and down, double
 * tap, touch, release or cancel, and entering or leaving edit mode.
 */
package com.welrovan.ios.core.interfaces;

public interface SwipeListener {
    void onMoveX(float offset);

    void onMoveY(float offset);

    void onMoveY(float offset, boolean editAppUnlocked);

    void onSwipeUp();

    void onSwipeDown();

    void onDoubleTap();

    void onUpAndCancel();

    void onTouch();

    void onDesktopEditting(boolean editing);
}
