package com.welrovan.ios.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.EventBusEventItem;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating AssistiveTouch button. OverlayService only builds it, so it adds its own small
 * window. It can be dragged anywhere; on release it snaps to the nearer side edge when "move to
 * edge" is on (animated when "animation" is on) and its place is kept when "save position" is on
 * (these options are read at each release, as SettingsTouch changes them without a rebuild). A tap
 * opens the TouchPanel and a long press is handed to OverlayService, both through EventBus.
 */
public class TouchButton extends RelativeLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private final int touchSlop;
    private float downRawX, downRawY;
    private int startX, startY;
    private boolean moved = false;
    private boolean longPressed = false;
    private ValueAnimator edgeAnimator;

    private final Runnable runnableLongPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            EventBus.getDefault().post(new EventBusEventItem("action_long_press_touch_button"));
        }
    };

    /** Adds the button's window at the saved place (or the right edge), as OverlayService only builds it. */
    public TouchButton(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflate(getContext(), R.layout.touch_button, this);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = screen();
        int size = BaseUtils.genpx(context, 56);
        AppSettings settings = AppSettings.get();
        if (settings.touchSavePosition() && settings.touchPositionX() >= 0 && settings.touchPositionY() >= 0) {
            params.x = Math.min(settings.touchPositionX(), Math.max(0, dm.widthPixels - size));
            params.y = Math.min(settings.touchPositionY(), Math.max(0, dm.heightPixels - size));
        } else {
            // First place: the right edge, a third of the way down.
            params.x = Math.max(0, dm.widthPixels - size);
            params.y = dm.heightPixels / 3;
        }
        setLayoutParams(params);
        try {
            windowManager.addView(this, params);
        } catch (Exception ignored) {
        }
    }

    /** The real screen size, for the drag limits and the edges. */
    private DisplayMetrics screen() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } catch (Exception e) {
            dm = getResources().getDisplayMetrics();
        }
        return dm;
    }

    /** Drag moves the window; a tap opens the panel; a long press is reported once. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (edgeAnimator != null) {
                    edgeAnimator.cancel();
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                longPressed = false;
                postDelayed(runnableLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && !longPressed && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    removeCallbacks(runnableLongPress);
                }
                if (moved) {
                    DisplayMetrics dm = screen();
                    params.x = clamp(startX + (int) dx, dm.widthPixels - getWidth());
                    params.y = clamp(startY + (int) dy, dm.heightPixels - getHeight());
                    updateWindow();
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(runnableLongPress);
                if (moved) {
                    onReleased();
                } else if (!longPressed) {
                    EventBus.getDefault().post(new EventBusEventItem("action_show_touch_panel", AppSettings.get().touchAnimation()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(runnableLongPress);
                if (moved) {
                    onReleased();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Keeps a coordinate on screen. */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    /** After a drag: snap to the nearer side edge and/or keep the place, as set. */
    private void onReleased() {
        AppSettings settings = AppSettings.get();
        if (!settings.touchMoveToEdge()) {
            savePosition();
            return;
        }
        DisplayMetrics dm = screen();
        int targetX = params.x + getWidth() / 2 < dm.widthPixels / 2 ? 0 : Math.max(0, dm.widthPixels - getWidth());
        if (!settings.touchAnimation()) {
            params.x = targetX;
            updateWindow();
            savePosition();
            return;
        }
        edgeAnimator = ValueAnimator.ofInt(params.x, targetX);
        edgeAnimator.setDuration(200);
        edgeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (Integer) animation.getAnimatedValue();
                updateWindow();
                if (animation.getAnimatedFraction() >= 1f) {
                    savePosition();
                }
            }
        });
        edgeAnimator.start();
    }

    /** Stores the place when "save position" is on. */
    private void savePosition() {
        if (AppSettings.get().touchSavePosition()) {
            AppSettings.get().touchPositionX(params.x);
            AppSettings.get().touchPositionY(params.y);
        }
    }

    /** Applies params.x/y to the window. */
    private void updateWindow() {
        try {
            windowManager.updateViewLayout(this, params);
        } catch (Exception ignored) {
        }
    }

    /** Removes the button's window (OverlayService hides it first). */
    public void destroy() {
        removeCallbacks(runnableLongPress);
        if (edgeAnimator != null) {
            edgeAnimator.cancel();
        }
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
    }
}
