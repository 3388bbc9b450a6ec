package com.welrovan.ios.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bestlauncher.base.utils.BaseUtils;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.SettingsActivityNew;

/**
 * The "rate this app" prompt. Home.showDialogRate calls {@link #show(Activity, boolean)} when the
 * core decides a prompt is due; the dialog then appears only if the user has neither rated nor
 * declined, has locked or unlocked the phone since the launcher started ({@link #daLockScreen}) and
 * has not already seen it in this run. "Rate" opens the store page, "No, thanks" stops the prompt
 * for good, "Later" just closes it.
 */
public class DialogRate {
    /**
     * Set by OverlayService on every screen on/off broadcast ("đã lock screen": the phone has been
     * locked at least once), so the prompt never interrupts the very first use.
     */
    public static boolean daLockScreen = false;
    /**
     * When true, the launcher settings open once the dialog closes.
     */
    private static boolean startSettingsActivity = false;
    /**
     * The prompt is shown at most once per process.
     */
    private static boolean shownThisRun = false;

    private static final String PREFS = "dialog_rate";
    private static final String KEY_RATED = "rated";
    private static final String KEY_DECLINED = "declined";

    /**
     * Whether SettingsActivityNew is started when the rate dialog closes.
     */
    public static void setStartSettingsActivity(boolean start) {
        startSettingsActivity = start;
    }

    /**
     * Shows the rate dialog over the activity.
     *
     * @param force true shows it even if it was rated, declined or shown already, or the phone
     *              has not been locked yet.
     */
    public static void show(final Activity activity, boolean force) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!force) {
            if (!daLockScreen || shownThisRun) return;
            if (preferences.getBoolean(KEY_RATED, false) || preferences.getBoolean(KEY_DECLINED, false)) return;
        }
        shownThisRun = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialog_rate_title).replace("xxxxxx", activity.getString(com.chyrta.onboarder.R.string.app_name)))
                .setMessage(R.string.dialog_rate_msg)
                .setPositiveButton(R.string.dialog_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_RATED, true).apply();
                        BaseUtils.gotoStore(activity, activity.getPackageName());
                    }
                })
                .setNeutralButton(R.string.dialog_rate_later, null)
                .setNegativeButton(R.string.dialog_rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_DECLINED, true).apply();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (startSettingsActivity) {
                            startSettingsActivity = false;
                            activity.startActivity(new Intent(activity, SettingsActivityNew.class));
                        }
                    }
                });
        try {
            builder.show();
        } catch (Exception ignored) {
        }
    }
}
