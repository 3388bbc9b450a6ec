/*
 * Listens for posted and removed status bar notifications, passes each to the overlay service, and
 * keeps a per-package count of active notifications in the application object. A static handle to
 * the running instance is set in most callbacks and cleared to null on disconnect or destroy. On
 * connect, post and removal the count is rebuilt from the full active list, and after a post or
 * removal the home screen, if open, is asked to redraw.
 */
package com.welrovan.ios.service;

import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.bestlauncher.base.utils.Log;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.MainApplication;

import java.util.HashMap;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationServiceCustom extends NotificationListenerService {
    /**
     * Shared handle to the live instance; it is null before creation and after disconnect or
     * destroy, so readers must check it.
     */
    public static NotificationServiceCustom myService;

    @Override
    public void onCreate() {
        super.onCreate();
        myService = this;
    }

    @Override
    public void onListenerConnected() {
        Log.d("onListenerConnected");
        super.onListenerConnected();
        myService = this;
        // Lets an existing notification center reload its notifications when the listener
        // connects; both the overlay service and its center may be absent.
        if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
            OverlayService.overlayService.notificationCenter.initNotification();
        }

        try {
            // Counts active notifications per package name, skipping empty names: active
            // notifications from packages A, A and B give {A=2, B=1}. The map is built fresh, so
            // it matches the system's active list rather than adjusting an earlier count.
            HashMap<String, Integer> mHashMapNotify = new HashMap();
            StatusBarNotification[] activeNotifications = myService.getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                for (StatusBarNotification sbnTmp : activeNotifications) {
                    if (!TextUtils.isEmpty(sbnTmp.getPackageName())) {
                        if (mHashMapNotify.get(sbnTmp.getPackageName()) == null) {
                            mHashMapNotify.put(sbnTmp.getPackageName(), 1);
                        } else {
                            int countNotify = mHashMapNotify.get(sbnTmp.getPackageName()) + 1;
                            mHashMapNotify.put(sbnTmp.getPackageName(), countNotify);
                        }
                    }
                }
            }
            // Replaces the application's map in one assignment; if anything above throws, the
            // error is logged and the previous map stays in place.
            MainApplication appApplication = (MainApplication) getApplication();
            appApplication.hashMapNotification = mHashMapNotify;
        } catch (Exception e) {
            Log.e("error count notifications", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myService = this;
        // START_STICKY asks the system to restart the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Cleared on disconnect as in onDestroy, so the static handle is null while the listener
        // is not connected.
        myService = null;
    }

    @Override
    public void onDestroy() {
        myService = null;
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onNotificationPosted(StatusBarNotification sbn) {
        myService = this;
        if (OverlayService.overlayService != null) {
            // The overlay receives the notification before the count is rebuilt, so its display
            // does not depend on the count step succeeding.
            OverlayService.overlayService.addNotification(sbn);
        }
        try {
            HashMap<String, Integer> mHashMapNotify = new HashMap();
            StatusBarNotification[] activeNotifications = myService.getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                for (StatusBarNotification sbnTmp : activeNotifications) {
                    if (!TextUtils.isEmpty(sbnTmp.getPackageName())) {
                        if (mHashMapNotify.get(sbnTmp.getPackageName()) == null) {
                            mHashMapNotify.put(sbnTmp.getPackageName(), 1);
                        } else {
                            int countNotify = mHashMapNotify.get(sbnTmp.getPackageName()) + 1;
                            mHashMapNotify.put(sbnTmp.getPackageName(), countNotify);
                        }
                    }
                }
            }
            MainApplication appApplication = (MainApplication) getApplication();
            appApplication.hashMapNotification = mHashMapNotify;
        } catch (Exception e) {
            Log.e("error count notifications", e);
        }

        // Redraws the current home page after the count is stored, so the redraw sees the new map;
        // this runs even when counting failed.
        if (Home.launcher != null) {
            Home.launcher.invalidateCurrent();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        myService = this;
        if (OverlayService.overlayService != null) {
            OverlayService.overlayService.removeNotification(sbn);
        }
        try {
            HashMap<String, Integer> mHashMapNotify = new HashMap();
            StatusBarNotification[] activeNotifications = myService.getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                for (StatusBarNotification sbnTmp : activeNotifications) {
                    if (!TextUtils.isEmpty(sbnTmp.getPackageName())) {
                        if (mHashMapNotify.get(sbnTmp.getPackageName()) == null) {
                            mHashMapNotify.put(sbnTmp.getPackageName(), 1);
                        } else {
                            int countNotify = mHashMapNotify.get(sbnTmp.getPackageName()) + 1;
                            mHashMapNotify.put(sbnTmp.getPackageName(), countNotify);
                        }
                    }
                }
            }
            MainApplication appApplication = (MainApplication) getApplication();
            appApplication.hashMapNotification = mHashMapNotify;
            // Unlike in onNotificationPosted, the redraw here is inside the try, so it is skipped
            // when counting throws.
            if (Home.launcher != null) {
                Home.launcher.invalidateCurrent();
            }
        } catch (Exception e) {
            Log.e("error count notifications", e);
        }

    }
}
