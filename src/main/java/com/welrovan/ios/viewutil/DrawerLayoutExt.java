package com.welrovan.ios.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

/**
 * The launcher's root DrawerLayout (activity_home_drawerLayout). Besides the usual edge drag, the
 * slide menu can be pulled open from anywhere on desktop page 0: Home feeds the horizontal swipe
 * into {@link #moveDrawer(int, float)} and, on release, reads {@link #getDrawerViewOffset(View)}
 * to snap the drawer open or closed with openDrawer / closeDrawer.
 * Listeners of the nested {@link DrawerListener} hear the library's slide, open, close and state
 * events as well as the manual moves, plus an opacity callback that follows the slide offset.
 */
public class DrawerLayoutExt extends DrawerLayout {

    /**
     * Five-callback drawer listener of this layout (the four of DrawerLayout plus
     * onDrawerOpacityChanged).
     */
    public interface DrawerListener {
        void onDrawerSlide(@NonNull View drawerView, float slideOffset);

        void onDrawerOpened(@NonNull View drawerView);

        void onDrawerClosed(@NonNull View drawerView);

        void onDrawerStateChanged(int newState);

        /**
         * The scrim opacity changed; it equals the open fraction of the drawer (0..1).
         */
        void onDrawerOpacityChanged(float slideOffset);
    }

    private final ArrayList<DrawerListener> drawerListeners = new ArrayList<>();
    /**
     * True from the first moveDrawer until the library reports a state again (the settle started
     * by openDrawer / closeDrawer).
     */
    private boolean manualDrag = false;

    public DrawerLayoutExt(@NonNull Context context) {
        super(context);
        init();
    }

    public DrawerLayoutExt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerLayoutExt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Forwards the library's drawer events to this layout's listeners.
     */
    private void init() {
        super.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                dispatchSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerOpened(drawerView);
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
                    listener.onDrawerClosed(drawerView);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                manualDrag = false;
                dispatchState(newState);
            }
        });
    }

    /**
     * Adds a listener of this layout's five-callback kind.
     */
    public void addDrawerListener(DrawerListener listener) {
        if (listener != null && !drawerListeners.contains(listener)) {
            drawerListeners.add(listener);
        }
    }

    public void removeDrawerListener(DrawerListener listener) {
        drawerListeners.remove(listener);
    }

    /**
     * Moves the drawer with the given gravity so that distance px of it are on screen, that is to
     * the offset distance / drawer width, kept within 0..1. For example, with a 900 px drawer a
     * distance of 450 leaves it half open. Listeners get DRAGGING on the first move, then a slide
     * and an opacity event on each move. Nothing happens when there is no such drawer or it has
     * not been laid out.
     */
    public void moveDrawer(int gravity, float distance) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null || drawer.getWidth() == 0) {
            return;
        }
        float offset = Math.max(0f, Math.min(1f, distance / drawer.getWidth()));
        placeAt(drawer, offset);
        drawer.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        if (!manualDrag) {
            dispatchState(STATE_DRAGGING);
            manualDrag = true;
        }
        dispatchSlide(drawer, offset);
        invalidate();
    }

    /**
     * How far the drawer is open, from 0 (closed) to 1 (fully open), read from where it is laid
     * out now, so it also reflects moves made by {@link #moveDrawer(int, float)}. 0 for a null or
     * unmeasured drawer.
     */
    public float getDrawerViewOffset(View drawerView) {
        if (drawerView == null || drawerView.getWidth() == 0) {
            return 0f;
        }
        float width = drawerView.getWidth();
        float visible;
        if (isLeftDrawer(drawerView)) {
            visible = drawerView.getRight();
        } else {
            visible = getWidth() - drawerView.getLeft();
        }
        return Math.max(0f, Math.min(1f, visible / width));
    }

    /**
     * The child whose layout_gravity is the given gravity (LEFT/RIGHT or START/END, resolved for
     * the layout direction), or null.
     */
    public View findDrawerWithGravity(int gravity) {
        int layoutDirection = ViewCompat.getLayoutDirection(this);
        int wanted = GravityCompat.getAbsoluteGravity(gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            int childGravity = GravityCompat.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, layoutDirection)
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (childGravity != 0 && childGravity == wanted) {
                return child;
            }
        }
        return null;
    }

    /**
     * Opens the drawer. After a manual move that already left it fully open, the library would
     * not move it and so would neither update its state nor report idle and opened; the drawer
     * is then put back where the library has it and opened without animation, and listeners
     * hear the end of the drag.
     */
    @Override
    public void openDrawer(@NonNull View drawerView, boolean animate) {
        if (manualDrag && getDrawerViewOffset(drawerView) == 1f) {
            placeAt(drawerView, isDrawerOpen(drawerView) ? 1f : 0f);
            super.openDrawer(drawerView, false);
            endManualDrag();
        } else {
            super.openDrawer(drawerView, animate);
        }
    }

    /**
     * Closes the drawer; the same as openDrawer for a manual move that already left it fully
     * closed, so listeners still hear the idle state.
     */
    @Override
    public void closeDrawer(@NonNull View drawerView, boolean animate) {
        if (manualDrag && getDrawerViewOffset(drawerView) == 0f) {
            placeAt(drawerView, isDrawerOpen(drawerView) ? 1f : 0f);
            super.closeDrawer(drawerView, false);
            endManualDrag();
        } else {
            super.closeDrawer(drawerView, animate);
        }
    }

    /**
     * Reports IDLE for a manual drag that ended without a library settle (the library's own
     * state never left IDLE, so it reports nothing).
     */
    private void endManualDrag() {
        if (manualDrag) {
            manualDrag = false;
            dispatchState(STATE_IDLE);
        }
    }

    /**
     * Lays the drawer out at the given open fraction, without touching the library's state.
     */
    private void placeAt(View drawer, float offset) {
        int width = drawer.getWidth();
        int newLeft;
        if (isLeftDrawer(drawer)) {
            newLeft = -width + (int) (width * offset);
        } else {
            newLeft = getWidth() - (int) (width * offset);
        }
        drawer.offsetLeftAndRight(newLeft - drawer.getLeft());
    }

    private boolean isLeftDrawer(View drawer) {
        int layoutDirection = ViewCompat.getLayoutDirection(this);
        int childGravity = GravityCompat.getAbsoluteGravity(((LayoutParams) drawer.getLayoutParams()).gravity, layoutDirection)
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return childGravity == Gravity.LEFT;
    }

    private void dispatchSlide(View drawerView, float slideOffset) {
        for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
            listener.onDrawerSlide(drawerView, slideOffset);
            listener.onDrawerOpacityChanged(slideOffset);
        }
    }

    private void dispatchState(int newState) {
        for (DrawerListener listener : new ArrayList<>(drawerListeners)) {
            listener.onDrawerStateChanged(newState);
        }
    }
}
