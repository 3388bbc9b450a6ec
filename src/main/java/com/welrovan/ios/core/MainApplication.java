package com.welrovan.ios.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bestlauncher.base.BaseApplication;

import java.util.HashMap;

/**
 * The core's application base. It holds the notification counts shown as icon badges, the icon
 * style choice (iOS or Android icon set) and the screen sizes the views are laid out with.
 */
public class MainApplication extends BaseApplication {

    private static final String PREF_IS_IOS = "is_ios";

    /**
     * Active notification count per package, filled by the notification listener and read by the
     * item views for their badges.
     */
    public HashMap<String, Integer> hashMapNotification = new HashMap<>();

    /**
     * True for the iOS icon set (ic_ios_*), false for the Android one (ic_android_*). It is the
     * theme chosen on first start; iOS until one is chosen.
     */
    public boolean isIOS() {
        return getPrefs().getBoolean(PREF_IS_IOS, true);
    }

    /** Stores the theme choice read by {@link #isIOS()}. */
    public void setIOS(boolean ios) {
        getPrefs().edit().putBoolean(PREF_IS_IOS, ios).apply();
    }

    /** Width in px of the app window (without system decorations). */
    public int getWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in px of the app window (without system decorations). */
    public int getHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Full width in px of the screen, system bars included. */
    public int getWidthPixelsReal() {
        return getRealMetrics().widthPixels;
    }

    /** Full height in px of the screen, system bars included. */
    public int getHeightPixelsReal() {
        return getRealMetrics().heightPixels;
    }

    private DisplayMetrics getRealMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }
        if (metrics.widthPixels == 0) {
            metrics.setTo(getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /** The launcher's settings file (the same one AppSettings uses). */
    private SharedPreferences getPrefs() {
        return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    }
}
