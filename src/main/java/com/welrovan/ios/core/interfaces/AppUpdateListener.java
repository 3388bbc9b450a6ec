/*
 * Callback that gets a list of updated apps and returns a boolean.
 */
package com.welrovan.ios.core.interfaces;

import java.util.List;

public interface AppUpdateListener<A extends App> {
    boolean onAppUpdated(List<A> list);
}
