/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;

import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the launcher's screens and overlays: unit conversion, accent
 * folding for search, vibration, time formatting, overlay permission, going home and opening a
 * store page.
 */
public class BaseUtils {

    private static final Pattern DIACRITICS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private BaseUtils() {
    }

    /**
     * Logs the SHA hash (Base64) of each signing certificate of this app; a debug aid for
     * registering the app with outside services.
     */
    @SuppressWarnings("deprecation")
    public static void printKeyHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Log.e("printKeyHash", e);
        }
    }

    /** Converts dp to pixels for this context's display (rounded). */
    public static int genpx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Folds a text for accent-insensitive search: strips the diacritics (NFD, combining marks
     * removed) and maps đ/Đ to d/D. The labels and the query get the same folding.
     *
     * @param lowerCase true also lower-cases the result
     */
    public static String removeAccent(String s, boolean lowerCase) {
        if (s == null) {
            return "";
        }
        String folded = DIACRITICS.matcher(Normalizer.normalize(s, Normalizer.Form.NFD)).replaceAll("");
        folded = folded.replace('đ', 'd').replace('Đ', 'D');
        return lowerCase ? folded.toLowerCase() : folded;
    }

    /** {@link #removeAccent(String, boolean)} without changing the case. */
    public static String removeAccent(String s) {
        return removeAccent(s, false);
    }

    /** Vibrates once for the given milliseconds (a no-op on devices without a vibrator). */
    @SuppressWarnings("deprecation")
    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    /** Formats a time in milliseconds with the given SimpleDateFormat pattern (e.g. "kk:mm"). */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Whether this app may draw overlay windows (always true before Android 6). */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** Goes to the home screen (the default launcher), from any context. */
    public static void startHomeLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the store page of a package: the market app when one is installed, otherwise the web
     * page of the store.
     */
    public static void gotoStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                Log.e("gotoStore " + packageName, e2);
            }
        }
    }
}
