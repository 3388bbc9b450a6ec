/*
 * Callbacks for a tapped notification, a request to scroll to a position, and a settings tap.
 */
package com.welrovan.ios.adapter;

import android.service.notification.StatusBarNotification;

public interface NotificationAdapterListener {

    void onClickNotification(StatusBarNotification sbn);

    void scrollToPosition(int position);

    void onClickSettings();
}
