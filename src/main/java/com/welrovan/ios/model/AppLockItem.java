package com.welrovan.ios.model;

import com.welrovan.ios.core.interfaces.App;

/**
 * One row of the app-lock list: an installed app, whether it is locked, and a short line shown
 * under its label. AdapterAppLock flips the status in place when the row is tapped; the screen that
 * owns the list stores the locked set.
 */
public class AppLockItem {
    private App app;
    /**
     * True when the app is locked.
     */
    private boolean status;
    private String msg;

    public AppLockItem(App app, boolean status, String msg) {
        this.app = app;
        this.status = status;
        this.msg = msg;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
