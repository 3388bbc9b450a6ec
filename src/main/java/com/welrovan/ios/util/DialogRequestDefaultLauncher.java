package com.welrovan.ios.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welrovan.ios.service.OverlayService;

/**
 * Decides when to ask the user, from over any app, to make this launcher the default. It runs on
 * every clock tick that OverlayService receives ("action_tik_tok") and, while this app is not the
 * default home app, starts OverlayService with ACION_REQUEST_DEFAULT_LAUNCHER at most once per
 * {@link #INTERVAL}. The service itself draws the DialogRequestDefault overlay at most 3 times in
 * all (AppSettings.countDialogDefaultRequest).
 */
public class DialogRequestDefaultLauncher {
    /**
     * Shortest time between two requests, in ms (6 hours). The first request waits this long
     * after the first check, so a fresh install is not prompted at once.
     */
    public static final long INTERVAL = 6 * 60 * 60 * 1000L;
    private static final String PREFS = "dialog_request_default_launcher";
    private static final String KEY_LAST_TIME = "last_time";

    /**
     * Starts the overlay request when this app is not the default launcher, the overlay has not
     * been shown 3 times yet and the interval since the last request (or the first check) has
     * passed.
     *
     * @param force true skips the interval (not the 3-show cap, which the service applies).
     */
    public static void check(Context context, boolean force) {
        if (Utils.checkDefaultLauncher(context) == 0) {
            return;
        }
        if (AppSettings.get().countDialogDefaultRequest() >= 3) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = preferences.getLong(KEY_LAST_TIME, 0);
        if (!force) {
            if (last == 0) {
                preferences.edit().putLong(KEY_LAST_TIME, now).apply();
                return;
            }
            if (now - last < INTERVAL) {
                return;
            }
        }
        preferences.edit().putLong(KEY_LAST_TIME, now).apply();
        try {
            Intent intent = new Intent(context, OverlayService.class);
            intent.setAction(OverlayService.ACION_REQUEST_DEFAULT_LAUNCHER);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
