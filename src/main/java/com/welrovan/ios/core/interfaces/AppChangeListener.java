/*
 * Callbacks for one app added, or one removed by package name; each returns a boolean.
 */
package com.welrovan.ios.core.interfaces;

public interface AppChangeListener<A extends App> {
    boolean onAppAdded(A app);

    boolean onAppRemoved(String packageName);
}
