/*
 * Receives which button closed a dialog: OK or Cancel.
 */
package com.welrovan.ios.util;

public interface DialogAppCallback {
    void cancelDialog();
    void okDialog();
}
