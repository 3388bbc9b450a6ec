/*
 * Holds two dialog callbacks: a rename that passes the new name, and an add action.
 */
package com.welrovan.ios.core.interfaces;

public interface DialogListener {
    interface OnEditDialogListener {
        void onRename(String name);
    }

    interface OnAddAppDrawerItemListener {
        void onAdd();
    }
}
