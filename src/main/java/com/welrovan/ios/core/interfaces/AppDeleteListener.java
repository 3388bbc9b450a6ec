/*
 * Callback that gets a list of deleted apps and returns a boolean.
 */
package com.welrovan.ios.core.interfaces;

import java.util.List;

public interface AppDeleteListener<A extends App> {
    boolean onAppDeleted(List<A> list);
}
