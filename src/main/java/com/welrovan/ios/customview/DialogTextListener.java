/*
 * Callbacks DialogText fires for its yes, no and disable buttons.
 */
package com.welrovan.ios.customview;

public interface DialogTextListener {
    void onClickYes();
    void onClickNo();
    void onClickDisable();
}
