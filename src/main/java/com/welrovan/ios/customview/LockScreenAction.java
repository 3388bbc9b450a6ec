/*
 * One-method callback; implementers define what unLock does when invoked.
 */
package com.welrovan.ios.customview;

public interface LockScreenAction {
    void unLock();
}
