package com.welrovan.ios.core.interfaces;

import java.util.Set;

/**
 * The launcher settings the core reads and writes, through Setup.appSettings(). The app's
 * AppSettings implements it on its SharedPreferences.
 */
public interface SettingsManager {

    /** App-lock secret: the PIN digits or the pattern string; "" when none is set. */
    String getPassAppLock();

    void setPassAppLock(String password);

    /** App-lock style: -1 none, 0 PIN, 1 pattern, 2 fingerprint. */
    int getStyleAppLock();

    void setStyleAppLock(int style);

    /** Packages of the apps under app lock (never null). */
    Set<String> getPackagesAppLock();

    /** Lock-screen security style: -1 none, 0 PIN, 1 pattern, 2 fingerprint. */
    int getSecurityLockScreenStyle();

    void setSecurityLockScreenStyle(int style);

    /** Lock-screen secret: the PIN digits or the pattern string; "" when none is set. */
    String getPassLockScreen();

    void setPassLockScreen(String password);

    /** Columns of a desktop page. */
    int getDesktopColumnCount();

    /** Rows of a desktop page. */
    int getDesktopRowCount();

    /** Cells of the dock. */
    int getDockSize();

    /** Desktop icon size in px. */
    int getIconSize();

    /** Dock icon size in px. */
    int getDockIconSize();

    boolean isDesktopShowLabel();

    boolean isDockShowLabel();

    /** Index of the home page of the desktop (not the page currently shown). */
    int getDesktopPageCurrent();

    void setDesktopPageCurrent(int page);

    /** Index into Definitions.listTransformer of the page-transition effect. */
    int getDesktopEffect();

    void setDesktopEffect(int effect);

    /** Whether the launcher hides the system bars. */
    boolean isDesktopFullscreen();

    /** Whether the wallpaper is dark (light text and icons on top of it). */
    boolean isDarkWallpaper();
}
