/*
 * Describes an app entry: package and class names, label, shortcut URL and an icon provider.
 */
package com.welrovan.ios.core.interfaces;

import com.welrovan.ios.core.util.BaseIconProvider;

public interface App {

    String getPackageName();

    String getClassName();

    String getLabel();

    String getShortcutUrl();

    <T extends BaseIconProvider> T getIconProvider();
}
