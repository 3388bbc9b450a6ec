package com.welrovan.ios.customview;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.ios.App;

/**
 * Common base of the two pull-down panels (ControlCenter, NotificationCenter). OverlayService never
 * gives them window params nor adds them itself, so the panel builds its own full-screen overlay
 * params here, starts GONE, adds itself in addWindowManager() and slides in and out from the top.
 * An upward drag or BACK closes it.
 */
public abstract class OverlayPanel extends RelativeLayout {
    protected WindowManager windowManager;
    /** Backdrop image, set by the subclass after it inflates its layout. */
    protected ImageView ivBg;
    private float downY;
    private boolean dragging = false;
    private final int touchSlop;

    /** Builds the panel's own window params (OverlayService never sets them) and starts GONE. */
    public OverlayPanel(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full screen and laid out over the status bar. The window is focusable, so BACK reaches
        // dispatchKeyEvent while the panel is shown; a GONE root hides the window and its focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setLayoutParams(params);
        setVisibility(GONE);
    }

    /**
     * Lays the panel out once at screen size. A GONE window root is never laid out, and
     * OverlayService reads getHeight() on the very first pull to place the panel at -height, so
     * the size must be known before the first show.
     */
    protected void layoutAtScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            windowManager.getDefaultDisplay().getRealMetrics(dm);
        } catch (Exception e) {
            dm = getResources().getDisplayMetrics();
        }
        measure(MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.EXACTLY));
        layout(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * Removes, then adds the panel with its own params. Both steps may fail (not attached yet,
     * no overlay grant) and are ignored, as in HomeBarNew.
     */
    public void addWindowManager() {
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception ignored) {
        }
    }

    /**
     * Detaches the window and lets the subclass release what it registered. Never throws, so the
     * service's teardown of the other panel still runs.
     */
    public void destroy() {
        try {
            animate().cancel();
            onDestroyPanel();
        } catch (Exception ignored) {
        }
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * true slides the panel down to rest (showing it from above when it was GONE); false slides it
     * up and then makes it GONE. false on a GONE panel does nothing.
     */
    public void visibleOrGone(boolean visible) {
        animate().cancel();
        if (visible) {
            if (getVisibility() != VISIBLE) {
                updateBg();
                setTranslationY(-panelHeight());
                setVisibility(VISIBLE);
            }
            onShowPanel();
            animate().translationY(0).setDuration(250).start();
        } else {
            if (getVisibility() != VISIBLE) {
                return;
            }
            animate().translationY(-panelHeight()).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    setTranslationY(0);
                }
            }).start();
        }
    }

    /**
     * Refreshes the backdrop before each show: a blurred copy of the wallpaper, or a plain dark
     * tint when the wallpaper cannot be read (no storage grant).
     */
    public void updateBg() {
        if (ivBg != null) {
            loadWallpaper(ivBg, true);
        }
    }

    /**
     * Puts the current wallpaper into the image view. Blurred: App's kept blurred copy when it has
     * read one, otherwise a direct read shrunk hard (the upscale blurs it). Sharp: a direct read,
     * otherwise App's small copy. The view keeps its dark background colour when no wallpaper can
     * be read (no storage grant).
     */
    public static void loadWallpaper(ImageView imageView, boolean blur) {
        Bitmap kept = null;
        try {
            if (App.get() != null) {
                kept = blur ? App.get().getWallpaperBlur() : App.get().getWallpaperBitmap();
            }
            if (blur && kept != null) {
                imageView.setImageBitmap(kept);
                return;
            }
            Drawable drawable = WallpaperManager.getInstance(imageView.getContext()).getDrawable();
            if (drawable == null) {
                imageView.setImageBitmap(kept);
                return;
            }
            if (!blur) {
                imageView.setImageDrawable(drawable);
                return;
            }
            int w = Math.max(1, drawable.getIntrinsicWidth() / 24);
            int h = Math.max(1, drawable.getIntrinsicHeight() / 24);
            Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            BitmapDrawable bd = new BitmapDrawable(imageView.getResources(), small);
            bd.setFilterBitmap(true);
            imageView.setImageDrawable(bd);
        } catch (Throwable e) {
            imageView.setImageBitmap(kept);
        }
    }

    /** The panel height, or the screen height before any layout. */
    protected int panelHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Called each time the panel is asked to open, to refresh its content. */
    protected void onShowPanel() {
    }

    /** Called by destroy() to unregister what the subclass registered. */
    protected void onDestroyPanel() {
    }

    /**
     * Whether an upward drag that started at this screen Y may close the panel (false lets a
     * scrolling list take it).
     */
    protected boolean canCloseByDrag(float downRawY) {
        return true;
    }

    /**
     * Takes over an upward drag from the children (they keep taps and horizontal slider drags), so
     * swiping up anywhere closes the panel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getRawY() > touchSlop && canCloseByDrag(downY)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The panel follows the finger upward; on release it closes when lifted by more than a fifth
     * of its height, otherwise it springs back. A tap on the empty backdrop closes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationY(Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging || getTranslationY() < -panelHeight() / 5f) {
                    visibleOrGone(false);
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** BACK closes the shown panel. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                visibleOrGone(false);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
