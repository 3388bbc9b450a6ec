/*
 * Callback that AdapterAppLock fires after a tap flips an item's lock state.
 */
package com.welrovan.ios.adapter;

public interface AdapterAppLockListener {
    void onChange();
}
