/*
 * Logs each received broadcast's data and action, then passes the context and intent unchanged to
 * Setup's app loader through onAppUpdated.
 */
package com.welrovan.ios.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bestlauncher.base.utils.Log;
import com.welrovan.ios.core.manager.Setup;

public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("changed " + intent.getDataString() + " action: " + intent.getAction());
        Setup.appLoader().onAppUpdated(context, intent);
    }
}
