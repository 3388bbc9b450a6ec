package com.welrovan.ios.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.core.util.Tool;

/**
 * Launcher actions that can be bound to gestures (kept in the gesture table by DatabaseHelper)
 * or run directly, such as opening the launcher settings.
 */
public class LauncherAction {

    /**
     * The actions. Their names are stored in the database and read back with valueOf, so the
     * constants must not be renamed.
     */
    public enum Action {
        LauncherSettings,
        LaunchApp,
        SetWallpaper,
        DeviceSettings
    }

    /** An action with its data: for LaunchApp, the intent of the app to launch. */
    public static class ActionItem {
        public Action action;
        public Intent extraData;

        public ActionItem(Action action, Intent extraData) {
            this.action = action;
            this.extraData = extraData;
        }
    }

    /** Runs an action that needs no data. LaunchApp needs its intent: use RunAction(ActionItem, Context). */
    public static void RunAction(Action action, Context context) {
        RunAction(new ActionItem(action, null), context);
    }

    /** Runs the action of the item (a LaunchApp item launches its intent). */
    public static void RunAction(ActionItem item, Context context) {
        if (item == null || item.action == null || context == null) {
            return;
        }
        Intent intent = null;
        switch (item.action) {
            case LauncherSettings:
                intent = new Intent(context, SettingsActivityNew.class);
                break;
            case LaunchApp:
                Tool.startApp(context, item.extraData);
                return;
            case SetWallpaper:
                intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null);
                break;
            case DeviceSettings:
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // Nothing on the device handles it; the action does nothing.
        }
    }
}
