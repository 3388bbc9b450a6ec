package com.welrovan.ios.core.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welrovan.ios.core.R;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.core.manager.Setup;

import java.net.URISyntaxException;
import java.util.Set;

/**
 * Static helpers of the core: intents to and from their stored text form, and launching apps
 * (which records the launch for the recent-app suggestions and sends locked apps through the
 * app-lock screen).
 */
public class Tool {

    /** Parses an intent stored with {@link #getIntentAsString(Intent)}; null for null or bad text. */
    public static Intent getIntentFromString(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return Intent.parseUri(s, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The intent as URI text for storage; null for a null intent. */
    public static String getIntentAsString(Intent intent) {
        return intent == null ? null : intent.toUri(0);
    }

    /**
     * Launches the intent in a new task and records the launch of its package for the recent-app
     * suggestions. An app under app lock (while an app-lock style is set) opens the unlock screen
     * instead, which launches it once unlocked. A missing or forbidden activity shows a toast.
     */
    public static void startApp(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        String packageName = component != null ? component.getPackageName() : intent.getPackage();

        Intent launch = new Intent(intent);
        if (Setup.wasInitialised() && component != null && isLocked(component.getPackageName())
                && !component.getPackageName().equals(context.getPackageName())) {
            launch = new Intent(context, AppLockPassActivity.class);
            launch.putExtra("packageName", component.getPackageName());
            launch.putExtra("className", component.getClassName());
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.tool_start_app_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        recordLaunch(context, packageName);
    }

    /** Whether the package is locked and an app-lock style is set. */
    private static boolean isLocked(String packageName) {
        try {
            Set<String> locked = Setup.appSettings().getPackagesAppLock();
            return Setup.appSettings().getStyleAppLock() != -1 && locked != null && locked.contains(packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the launch for getListRecentTime (in the same database file without a launcher). */
    private static void recordLaunch(Context context, String packageName) {
        if (packageName == null) {
            return;
        }
        try {
            Setup.DataManager dataManager = Setup.wasInitialised() ? Setup.dataManager() : new BaseDatabaseHelper(context);
            dataManager.saveRecentApp(packageName, System.currentTimeMillis());
        } catch (Exception e) {
            // The launch itself succeeded; a failed history write only costs a suggestion.
        }
    }
}
