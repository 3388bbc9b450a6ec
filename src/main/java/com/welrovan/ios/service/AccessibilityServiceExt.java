package com.welrovan.ios.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service that lets the X Home Bar (HomeBarNew) and the touch panel go back and
 * open recent apps: while the user has it switched on, {@link #instance} is the running service and
 * callers use its performGlobalAction. While it is null, they ask the user to enable it.
 */
public class AccessibilityServiceExt extends AccessibilityService {
    /**
     * The connected service, or null while it is off or not yet bound.
     */
    public static AccessibilityServiceExt instance;

    /**
     * The system has bound the service: global actions are available from now on.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    /**
     * Events are not needed: the service only performs global actions.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * The user switched the service off; callers fall back to the permission prompt.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
