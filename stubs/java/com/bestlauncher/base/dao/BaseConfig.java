/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 * The original read a remote config; this one reads the data file res/raw/base_config.json
 * shipped in stubs/res (more apps, promo popup, launcher options) and has no ad slots.
 */
package com.bestlauncher.base.dao;

import android.content.Context;

import com.bestlauncher.base.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The app config: the "more apps" list of the settings screen, the promo popup of the home
 * screen (ThumbnailShortcut), launcher options and the ad-slot layout of lists (none here).
 * Snake_case names follow the config's JSON keys.
 */
public class BaseConfig {

    private thumnail_config thumnail_config = new thumnail_config();
    private native_launcher native_launcher = new native_launcher();
    private ArrayList<more_apps> more_apps = new ArrayList<>();
    private ads_popup ads_popup;

    /** Plain defaults: no more apps, no popup, no ad slots. */
    public BaseConfig() {
    }

    /**
     * Reads the config from the shipped data file; answers the plain defaults when it is missing
     * or cannot be parsed, so callers always get a config.
     */
    public static BaseConfig load(Context context) {
        BaseConfig config = new BaseConfig();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(com.bestlauncher.base.R.raw.base_config);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            config.parse(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            Log.e("load base config", e);
            return new BaseConfig();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return config;
    }

    /** Fills the fields from the config JSON; absent keys keep their defaults. */
    private void parse(JSONObject json) {
        JSONObject launcher = json.optJSONObject("native_launcher");
        if (launcher != null) {
            native_launcher.search_screen = launcher.optInt("search_screen", 0);
        }
        JSONArray apps = json.optJSONArray("more_apps");
        if (apps != null) {
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.optJSONObject(i);
                if (app != null && app.optString("packagename", "").length() > 0) {
                    more_apps.add(new more_apps(app.optString("icon", ""), app.optString("title", ""),
                            app.optString("packagename", "")));
                }
            }
        }
        JSONObject popup = json.optJSONObject("ads_popup");
        if (popup != null && popup.optString("packagename", "").length() > 0) {
            ads_popup = new ads_popup(popup.optString("icon", ""), popup.optString("title", ""),
                    popup.optString("description", ""), popup.optString("packagename", ""));
        }
    }

    public thumnail_config getThumnail_config() {
        return thumnail_config;
    }

    public native_launcher getNative_launcher() {
        return native_launcher;
    }

    /** The apps listed in the settings' "more apps" rows, in config order (never null). */
    public ArrayList<more_apps> getMore_apps() {
        return more_apps;
    }

    /** The promo popup to show on the home screen, or null when the config has none. */
    public ads_popup getAds_popup() {
        return ads_popup;
    }

    /**
     * Where ad rows sit inside a list (AdapterAppLock). Ads are not rebuilt, so a list has no ad
     * slots: the size is the real count and every position is a real one.
     */
    public static class thumnail_config {

        /** Adapter size for a list of realCount items (real items plus ad slots). */
        public int getSizeList(int realCount) {
            return realCount;
        }

        /** Whether the adapter position holds an ad row. */
        public boolean isAds(int adapterPosition) {
            return false;
        }

        /** Index in the real list for an adapter position (ad slots before it removed). */
        public int getRealPosition(int adapterPosition) {
            return adapterPosition;
        }
    }

    /** Launcher options of the config. */
    public static class native_launcher {

        int search_screen;

        /** 1 asks for the search screen variant; 0 (default) keeps the normal one. */
        public int getSearch_screen() {
            return search_screen;
        }
    }

    /** One app of the "more apps" list: icon URL (for Glide), title and package name. */
    public static class more_apps {

        private final String icon;
        private final String title;
        private final String packagename;

        public more_apps(String icon, String title, String packagename) {
            this.icon = icon;
            this.title = title;
            this.packagename = packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPackagename() {
            return packagename;
        }
    }

    /**
     * The promo popup of the home screen (ThumbnailShortcut): the promoted app's icon URL,
     * title, a short description and its package name (opened, or its store page when it is not
     * installed).
     */
    public static class ads_popup {

        private final String icon;
        private final String title;
        private final String description;
        private final String packagename;

        public ads_popup(String icon, String title, String description, String packagename) {
            this.icon = icon;
            this.title = title;
            this.description = description;
            this.packagename = packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPackagename() {
            return packagename;
        }
    }
}
