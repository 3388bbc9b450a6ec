/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base;

/**
 * Callback of {@link BaseApplication#loadNewDataConfig(BaseApplicationListener, boolean)}: told
 * when the config has been (re)loaded, so the caller can refresh what the config drives.
 */
public interface BaseApplicationListener {
    /** Called on the main thread once the config data is loaded. */
    void onDoneLoadData();
}
