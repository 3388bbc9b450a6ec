package com.welrovan.ios.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrovan.ios.App;
import com.welrovan.ios.core.interfaces.SettingsManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Every launcher setting, each kept under one key of the launcher's SharedPreferences file. It is
 * a singleton reached with {@link #get()} from activities, views and services (it may be first
 * used before the launcher activity starts), and it is also the core's SettingsManager.
 */
public class AppSettings implements SettingsManager {

    private static AppSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The settings of the running application. */
    public static synchronized AppSettings get() {
        App app = App.get();
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    private boolean getBool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void setBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // ---- search / home ------------------------------------------------------------------------

    /** Pull-down search panel on the desktop. */
    public boolean isEnableSearchBar() {
        return getBool("enable_search_bar", true);
    }

    public void setEnableSearchBar(boolean enable) {
        setBool("enable_search_bar", enable);
    }

    /** Contacts in the search results (and the contacts-permission card). */
    public boolean isEnableSearchContacts() {
        return getBool("enable_search_contacts", true);
    }

    public void setEnableSearchContacts(boolean enable) {
        setBool("enable_search_contacts", enable);
    }

    /** Whether the swipe tutorial still has to be shown; cleared with setHelpSwipe(false). */
    public boolean isFirstHelpSwipe() {
        return getBool("first_help_swipe", true);
    }

    /** Writes the flag read by {@link #isFirstHelpSwipe()}. */
    public void setHelpSwipe(boolean show) {
        setBool("first_help_swipe", show);
    }

    /** Whether the wallpaper is dark: white text and light icons on top of it. */
    @Override
    public boolean isDarkWallpaper() {
        return getBool("dark_wallpaper", true);
    }

    public void setDarkWallpaper(boolean dark) {
        setBool("dark_wallpaper", dark);
    }

    /** The notification-access card, until the user closes it. */
    public boolean showPermissionNotification() {
        return getBool("show_permission_notification", true);
    }

    public void showPermissionNotification(boolean show) {
        setBool("show_permission_notification", show);
    }

    /** Top display-cutout inset in px. */
    public int getSafeInsetTop() {
        return getInt("safe_inset_top", 0);
    }

    public void setSafeInsetTop(int px) {
        setInt("safe_inset_top", px);
    }

    // ---- desktop / dock -----------------------------------------------------------------------

    @Override
    public int getDesktopEffect() {
        return getInt("desktop_effect", 0);
    }

    @Override
    public void setDesktopEffect(int effect) {
        setInt("desktop_effect", effect);
    }

    @Override
    public int getDesktopPageCurrent() {
        return getInt("desktop_page_current", 0);
    }

    @Override
    public void setDesktopPageCurrent(int page) {
        setInt("desktop_page_current", page);
    }

    @Override
    public int getDesktopColumnCount() {
        return getInt("desktop_column_count", 4);
    }

    @Override
    public int getDesktopRowCount() {
        return getInt("desktop_row_count", 6);
    }

    @Override
    public int getDockSize() {
        return getInt("dock_size", 4);
    }

    /** Icon size as a percentage of half a cell width. */
    public int getPercentIconSize() {
        return getInt("percent_icon_size", 80);
    }

    /** Desktop icon size in px; until set, half a column of the screen width at the percentage. */
    @Override
    public int getIconSize() {
        return getInt("icon_size", App.get().getWidthPixels() / getDesktopColumnCount() / 2 * getPercentIconSize() / 100);
    }

    public void setIconSize(int px) {
        setInt("icon_size", px);
    }

    /** Dock icon size in px; until set, half a dock cell of the screen width at the percentage. */
    @Override
    public int getDockIconSize() {
        return getInt("dock_icon_size", App.get().getWidthPixels() / getDockSize() / 2 * getPercentIconSize() / 100);
    }

    public void setDockIconSize(int px) {
        setInt("dock_icon_size", px);
    }

    @Override
    public boolean isDesktopShowLabel() {
        return getBool("desktop_show_label", true);
    }

    @Override
    public boolean isDockShowLabel() {
        return getBool("dock_show_label", false);
    }

    @Override
    public boolean isDesktopFullscreen() {
        return getBool("desktop_fullscreen", true);
    }

    public void setDesktopFullscreen(boolean fullscreen) {
        setBool("desktop_fullscreen", fullscreen);
    }

    // ---- overlays -----------------------------------------------------------------------------

    public boolean isEnableControlCenter() {
        return getBool("enable_control_center", true);
    }

    public void setEnableControlCenter(boolean enable) {
        setBool("enable_control_center", enable);
    }

    public boolean isEnableNotificationCenter() {
        return getBool("enable_notification_center", true);
    }

    public void setEnableNotificationCenter(boolean enable) {
        setBool("enable_notification_center", enable);
    }

    /** Real notifications listed in the notification center. */
    public boolean enableNotificationManager() {
        return getBool("enable_notification_manager", true);
    }

    public void enableNotificationManager(boolean enable) {
        setBool("enable_notification_manager", enable);
    }

    public boolean isEnableHomeBar() {
        return getBool("enable_home_bar", true);
    }

    public void setEnableHomeBar(boolean enable) {
        setBool("enable_home_bar", enable);
    }

    /** 0 never shown, 2 hidden after 10 s, 3 after 15 s, 4 always shown, otherwise after 3 s. */
    public int homeBarTimeShow() {
        return getInt("home_bar_time_show", 1);
    }

    public void homeBarTimeShow(int value) {
        setInt("home_bar_time_show", value);
    }

    public boolean homeBarShadow() {
        return getBool("home_bar_shadow", true);
    }

    public void homeBarShadow(boolean shadow) {
        setBool("home_bar_shadow", shadow);
    }

    public boolean homeBarVibrate() {
        return getBool("home_bar_vibrate", true);
    }

    public void homeBarVibrate(boolean vibrate) {
        setBool("home_bar_vibrate", vibrate);
    }

    /** 0 left recents / right back, 1 swapped, 2 middle zone only. */
    public int getStyleHomeBar() {
        return getInt("style_home_bar", 0);
    }

    public void setStyleHomeBar(int style) {
        setInt("style_home_bar", style);
    }

    /** Whether the home bar has not been shown yet (the first show lasts longer). */
    public boolean firstShowHomeBar() {
        return getBool("first_show_home_bar", true);
    }

    public void setFirstShowHomeBar(boolean first) {
        setBool("first_show_home_bar", first);
    }

    /** The notch overlay. */
    public boolean isEnableAnnoying() {
        return getBool("enable_annoying", false);
    }

    public void setEnableAnnoying(boolean enable) {
        setBool("enable_annoying", enable);
    }

    /** How many times the default-launcher overlay was shown; raised by addDialogDefaultRequest. */
    public int countDialogDefaultRequest() {
        return getInt("count_dialog_default_request", 0);
    }

    /** Counts one more show of the default-launcher overlay. */
    public void addDialogDefaultRequest() {
        setInt("count_dialog_default_request", countDialogDefaultRequest() + 1);
    }

    // ---- lock screen --------------------------------------------------------------------------

    public boolean isLockScreenEnable() {
        return getBool("lock_screen_enable", false);
    }

    public void setLockScreenEnable(boolean enable) {
        setBool("lock_screen_enable", enable);
    }

    public boolean isLockScreenSecurityEnable() {
        return getBool("lock_screen_security_enable", false);
    }

    public void setLockScreenSecurityEnable(boolean enable) {
        setBool("lock_screen_security_enable", enable);
    }

    @Override
    public int getSecurityLockScreenStyle() {
        return getInt("security_lock_screen_style", -1);
    }

    @Override
    public void setSecurityLockScreenStyle(int style) {
        setInt("security_lock_screen_style", style);
    }

    @Override
    public String getPassLockScreen() {
        return getString("pass_lock_screen", "");
    }

    @Override
    public void setPassLockScreen(String password) {
        setString("pass_lock_screen", password);
    }

    // ---- app lock -----------------------------------------------------------------------------

    @Override
    public int getStyleAppLock() {
        return getInt("style_app_lock", -1);
    }

    @Override
    public void setStyleAppLock(int style) {
        setInt("style_app_lock", style);
    }

    @Override
    public String getPassAppLock() {
        return getString("pass_app_lock", "");
    }

    @Override
    public void setPassAppLock(String password) {
        setString("pass_app_lock", password);
    }

    /** A copy of the set of locked packages (empty when none). */
    @Override
    public Set<String> getPackagesAppLock() {
        return new HashSet<>(prefs.getStringSet("packages_app_lock", new HashSet<String>()));
    }

    public void setPackagesAppLock(Set<String> packages) {
        prefs.edit().putStringSet("packages_app_lock", new HashSet<>(packages)).apply();
    }

    /** The app-lock card in the slide menu, until the user dismisses it. */
    public boolean showAppLockSlideMenu() {
        return getBool("show_app_lock_slide_menu", true);
    }

    public void setShowAppLockSlideMenu(boolean show) {
        setBool("show_app_lock_slide_menu", show);
    }

    // ---- weather ------------------------------------------------------------------------------

    public boolean enableWeather() {
        return getBool("enable_weather", true);
    }

    public void enableWeather(boolean enable) {
        setBool("enable_weather", enable);
    }

    /** Last known latitude as text; "" when never stored. */
    public String locationLastLat() {
        return getString("location_last_lat", "");
    }

    public void locationLastLat(String lat) {
        setString("location_last_lat", lat);
    }

    /** Last known longitude as text; "" when never stored. */
    public String locationLastLong() {
        return getString("location_last_long", "");
    }

    public void locationLastLong(String lng) {
        setString("location_last_long", lng);
    }

    /** Time (ms) of the last weather shown. */
    public long weatherLastTimeUpdate() {
        return prefs.getLong("weather_last_time_update", 0);
    }

    public void weatherLastTimeUpdate(long time) {
        prefs.edit().putLong("weather_last_time_update", time).apply();
    }

    /** Fetch the weather on the next opening even inside the refresh interval. */
    public boolean weatherForceUpdate() {
        return getBool("weather_force_update", false);
    }

    public void weatherForceUpdate(boolean force) {
        setBool("weather_force_update", force);
    }

    /** Weather refresh interval in minutes. */
    public int weatherDelayTime() {
        return getInt("weather_delay_time", 30);
    }

    public void weatherDelayTime(int minutes) {
        setInt("weather_delay_time", minutes);
    }

    /** Weather units: "metric" or "imperial". */
    public String weatherUnits() {
        return getString("weather_units", "metric");
    }

    public void weatherUnits(String units) {
        setString("weather_units", units);
    }

    // ---- assistive touch ----------------------------------------------------------------------

    public boolean touchEnable() {
        return getBool("touch_enable", false);
    }

    public void touchEnable(boolean enable) {
        setBool("touch_enable", enable);
    }

    public boolean touchAnimation() {
        return getBool("touch_animation", true);
    }

    public void touchAnimation(boolean animation) {
        setBool("touch_animation", animation);
    }

    public boolean touchMoveToEdge() {
        return getBool("touch_move_to_edge", true);
    }

    public void touchMoveToEdge(boolean moveToEdge) {
        setBool("touch_move_to_edge", moveToEdge);
    }

    public boolean touchSavePosition() {
        return getBool("touch_save_position", true);
    }

    public void touchSavePosition(boolean save) {
        setBool("touch_save_position", save);
    }

    /** Long press on the touch button: 0 hides it for touchTimeHidenLongPress(), else stops it. */
    public int touchTypeLongPress() {
        return getInt("touch_type_long_press", 0);
    }

    public void touchTypeLongPress(int type) {
        setInt("touch_type_long_press", type);
    }

    /** How long (ms) a long press hides the touch button. */
    public int touchTimeHidenLongPress() {
        return getInt("touch_time_hiden_long_press", 5000);
    }

    public void touchTimeHidenLongPress(int ms) {
        setInt("touch_time_hiden_long_press", ms);
    }

    /** Saved x (px) of the touch button; -1 when none is saved. */
    public int touchPositionX() {
        return getInt("touch_position_x", -1);
    }

    public void touchPositionX(int x) {
        setInt("touch_position_x", x);
    }

    /** Saved y (px) of the touch button; -1 when none is saved. */
    public int touchPositionY() {
        return getInt("touch_position_y", -1);
    }

    public void touchPositionY(int y) {
        setInt("touch_position_y", y);
    }

    /** The favourite app (flattened component) in a touch-panel slot; "" when empty. */
    public String touchFavoriteApp(int index) {
        return getString("touch_favorite_app_" + index, "");
    }

    public void touchFavoriteApp(int index, String component) {
        setString("touch_favorite_app_" + index, component);
    }
}
