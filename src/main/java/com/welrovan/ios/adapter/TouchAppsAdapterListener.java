/*
 * Callback for a tap on a row of TouchAppsAdapter, given that row's app.
 */
package com.welrovan.ios.adapter;

import com.welrovan.ios.util.AppManager;

public interface TouchAppsAdapterListener {
    void onClick(AppManager.App app);
}
