/*
 * Callback AdapterContacts fires after each tap on a contact row, its call icon or its SMS icon.
 */
package com.welrovan.ios.adapter;

public interface AdapterContactsListener {

    public void onClick();
}
