/*
 * Callback that runs after any tap on a contact suggestion row.
 */
package com.welrovan.ios.adapter;

public interface SlideMenuContactsListener {
    void onClick();
}
