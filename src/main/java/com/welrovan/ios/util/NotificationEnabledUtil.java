package com.welrovan.ios.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

import com.welrovan.ios.service.NotificationServiceCustom;

/**
 * Notification-access helpers: whether the user has let NotificationServiceCustom read
 * notifications, and starting that listener so the Notification Center and the badges get data.
 */
public class NotificationEnabledUtil {

    /**
     * True when this app is among the enabled notification listeners (Settings → Notification
     * access).
     */
    public static boolean isServicePermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Starts NotificationServiceCustom (its onStartCommand keeps it sticky) and, from API 24, asks
     * the system to rebind it as a listener, which reconnects it after the app was restarted.
     * Failures, such as a start from the background, are ignored: the system binds the listener
     * itself once access is granted.
     */
    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, NotificationServiceCustom.class));
        } catch (Exception ignored) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                NotificationListenerService.requestRebind(new ComponentName(context, NotificationServiceCustom.class));
            } catch (Exception ignored) {
            }
        }
    }
}
