/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 * Remote config, analytics, ads and billing are not rebuilt: the config comes from a data file
 * shipped with this stand-in (res/raw/base_config.json), events are only logged and every
 * billing question answers "not paid".
 */
package com.bestlauncher.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bestlauncher.base.dao.BaseConfig;
import com.bestlauncher.base.utils.BaseTypeface;
import com.bestlauncher.base.utils.Log;

/**
 * Application base class of the launcher: holds the app config ({@link BaseConfig}) and the app
 * typefaces, and records analytics events.
 */
public class BaseApplication extends Application {

    private BaseConfig baseConfig;
    private BaseTypeface baseTypeface;

    /**
     * Records a named analytics event. There is no analytics SDK, so the event is only logged.
     */
    public void putEvents(String eventName) {
        Log.d("event: " + eventName);
    }

    /**
     * Reloads the config data into {@link #getBaseConfig()} and then tells the listener. The
     * reload is posted to the main thread, so it runs after the caller returns (as a remote load
     * would) and the listener is always called on the main thread.
     *
     * @param listener told when the data is loaded; may be null
     * @param force    kept for the callers' signature; the data file is always read again
     */
    public void loadNewDataConfig(final BaseApplicationListener listener, boolean force) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                baseConfig = BaseConfig.load(BaseApplication.this);
                if (listener != null) {
                    listener.onDoneLoadData();
                }
            }
        });
    }

    /**
     * The current config; loaded from the shipped data file on first use, so never null (plain
     * defaults when the file cannot be read).
     */
    public BaseConfig getBaseConfig() {
        if (baseConfig == null) {
            baseConfig = BaseConfig.load(this);
        }
        return baseConfig;
    }

    /** The app's typefaces (regular / medium / bold), created on first use. */
    public BaseTypeface getBaseTypeface() {
        if (baseTypeface == null) {
            baseTypeface = new BaseTypeface(this);
        }
        return baseTypeface;
    }
}
