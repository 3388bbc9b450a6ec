package com.welrovan.ios.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.welrovan.ios.service.OverlayService;

/**
 * Default-launcher helpers shared by the home banner, the slide-menu card and the overlay request
 * dialog: find out whether this app is the default home app, and send the user to the system
 * screen that changes it, with a help overlay on top.
 */
public class Utils {

    /**
     * Tells whether this app answers the HOME intent by default.
     *
     * @return 0 when this app is the default launcher, 1 when another launcher is the default, 2
     * when no default is set (the system would show its chooser).
     */
    public static int checkDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return 2;
        }
        String packageName = resolveInfo.activityInfo.packageName;
        if (context.getPackageName().equals(packageName)) {
            return 0;
        }
        // The system resolver ("android") answers when several home apps exist and none is the
        // default.
        if ("android".equals(packageName)) {
            return 2;
        }
        return 1;
    }

    /**
     * Opens the system screen where the user makes this app the default launcher.
     *
     * @param hasOtherDefault true when another launcher is the default (checkDefaultLauncher gave
     *                        1): the home-app settings open, or, where they do not exist, the
     *                        current default's app details, where its defaults can be cleared.
     *                        False when no default is set (2): the HOME intent is started so the
     *                        system chooser appears.
     *                        OverlayService then shows the help of the screen that opened: the
     *                        top banner over the chooser, state 1 over the home-app settings,
     *                        state 2 over the app details.
     */
    public static void requestDefaultLauncher(Context context, boolean hasOtherDefault) {
        String help;
        if (hasOtherDefault) {
            help = openHomeSettings(context);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            help = startActivity(context, intent) ? OverlayService.ACION_SHOW_DEFAULT_LAUNCHER_HELP : null;
        }
        if (help != null) {
            showHelp(context, help);
        }
    }

    /**
     * Opens the home-app settings (API 21 and later where the platform has them), falling back to
     * the app details of the launcher that is the default now.
     *
     * @return the help action for the screen that was started, or null if none was.
     */
    private static String openHomeSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null && startActivity(context, intent)) {
            return OverlayService.ACION_SHOW_DEFAULT_LAUNCHER_HELP1;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return null;
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + resolveInfo.activityInfo.packageName));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, details) ? OverlayService.ACION_SHOW_DEFAULT_LAUNCHER_HELP2 : null;
    }

    /**
     * Starts the intent and reports whether an activity took it.
     */
    private static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks OverlayService to draw a default-launcher help banner over the system screen. The
     * service needs the overlay permission; without it (or when the service cannot be started
     * from here) no banner is shown.
     */
    private static void showHelp(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        try {
            Intent intent = new Intent(context, OverlayService.class);
            intent.setAction(action);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }
}
