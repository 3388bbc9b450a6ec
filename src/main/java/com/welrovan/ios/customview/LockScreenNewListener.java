package com.welrovan.ios.customview;

/**
 * Callback of LockScreenNew: unLock() is called once the user has passed the lock, and
 * OverlayService then hides the lock screen. It is LockScreenAction's single method under the name
 * the service uses.
 */
public interface LockScreenNewListener extends LockScreenAction {
}
