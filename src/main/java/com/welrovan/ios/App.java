package com.welrovan.ios;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bestlauncher.base.utils.EventBusEventItem;
import com.welrovan.ios.core.MainApplication;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher's Application. It is reachable from services and views with {@link #get()}, owns
 * the launcher database, keeps a small copy of the wallpaper (sharp and blurred) for the
 * backgrounds of the search panel and the overlays, decides whether the wallpaper is dark, and
 * posts the per-minute clock tick ("action_tik_tok") that the overlays listen for.
 */
public class App extends MainApplication {

    /** Width of the kept wallpaper copy, as a fraction of the screen width. */
    private static final int WALLPAPER_SCALE = 4;
    /** Extra downscale used to blur the copy. */
    private static final int BLUR_SCALE = 8;

    private static App instance;

    /** The launcher database (the same file the launcher activity uses). */
    public DatabaseHelper dbHelper;

    private volatile Bitmap wallpaper;
    private volatile Bitmap wallpaperBlur;
    private volatile int wallpaperId = Integer.MIN_VALUE;

    /** The running application. */
    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        dbHelper = new DatabaseHelper(this);

        // The clock of the lock screen and the default-launcher check run on this tick.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new EventBusEventItem("action_tik_tok"));
            }
        }, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /** A screen-width / 4 copy of the wallpaper, or null until updateWallpaper has read one. */
    public Bitmap getWallpaperBitmap() {
        return wallpaper;
    }

    /** A blurred copy of {@link #getWallpaperBitmap()} (same size), or null. */
    public Bitmap getWallpaperBlur() {
        return wallpaperBlur;
    }

    /**
     * Re-reads the wallpaper in the background when it changed since the last read (or was never
     * read), keeping the small sharp and blurred copies. Reading may need the storage permission;
     * without it the old copies stay.
     */
    public void updateWallpaper() {
        new Thread() {
            @Override
            public void run() {
                loadWallpaper();
            }
        }.start();
    }

    /**
     * Works out in the background whether the wallpaper is dark (average brightness below half)
     * and stores it with AppSettings.setDarkWallpaper, which picks light or dark text and icons.
     */
    public void detectWallpaper() {
        new Thread() {
            @Override
            public void run() {
                Boolean dark = null;
                Bitmap bitmap = loadWallpaper();
                if (bitmap != null) {
                    dark = luminance(bitmap) < 0.5f;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    try {
                        WallpaperColors colors = WallpaperManager.getInstance(App.this).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                        if (colors != null) {
                            int c = colors.getPrimaryColor().toArgb();
                            dark = (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f < 0.5f;
                        }
                    } catch (Throwable ignore) {
                        // No wallpaper service: keep the stored choice.
                    }
                }
                if (dark != null) {
                    AppSettings.get().setDarkWallpaper(dark);
                }
            }
        }.start();
    }

    /** Reads the wallpaper if it changed and returns the kept copy (null when unreadable). */
    private synchronized Bitmap loadWallpaper() {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            int id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? wm.getWallpaperId(WallpaperManager.FLAG_SYSTEM) : Integer.MIN_VALUE + 1;
            if (wallpaper != null && id == wallpaperId && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return wallpaper;
            }
            Drawable drawable = wm.getDrawable();
            if (drawable == null) {
                return wallpaper;
            }
            int width = Math.max(1, getWidthPixels() / WALLPAPER_SCALE);
            int height = Math.max(1, getHeightPixelsReal() / WALLPAPER_SCALE);
            Bitmap sharp = toBitmap(drawable, width, height);
            Bitmap small = Bitmap.createScaledBitmap(sharp, Math.max(1, width / BLUR_SCALE), Math.max(1, height / BLUR_SCALE), true);
            Bitmap blur = Bitmap.createScaledBitmap(small, width, height, true);
            wallpaper = sharp;
            wallpaperBlur = blur;
            wallpaperId = id;
        } catch (Throwable e) {
            // No permission or no wallpaper service: keep what was read before.
        }
        return wallpaper;
    }

    /** Draws the drawable centre-cropped into a bitmap of the given size. */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (drawable instanceof BitmapDrawable && dw > 0 && dh > 0) {
            float scale = Math.max(width / (float) dw, height / (float) dh);
            int sw = Math.round(dw * scale);
            int sh = Math.round(dh * scale);
            int left = (width - sw) / 2;
            int top = (height - sh) / 2;
            drawable.setBounds(left, top, left + sw, top + sh);
        } else {
            drawable.setBounds(0, 0, width, height);
        }
        drawable.draw(canvas);
        return out;
    }

    /** Average brightness (0 black to 1 white) of the bitmap, sampled on a grid. */
    private static float luminance(Bitmap bitmap) {
        int stepX = Math.max(1, bitmap.getWidth() / 16);
        int stepY = Math.max(1, bitmap.getHeight() / 16);
        float sum = 0;
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int c = bitmap.getPixel(x, y);
                sum += (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f;
                n++;
            }
        }
        return n == 0 ? 1f : sum / n;
    }
}
