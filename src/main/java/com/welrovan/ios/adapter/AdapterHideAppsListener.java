/*
 * Callback AdapterHideApps fires when its trailing add tile is tapped.
 */
package com.welrovan.ios.adapter;

public interface AdapterHideAppsListener {
    void onClickAdd();
}
