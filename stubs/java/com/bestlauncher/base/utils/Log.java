/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base.utils;

/**
 * The launcher's logger: static one-argument wrappers around {@link android.util.Log} with one
 * fixed tag, so callers only pass the message.
 */
public class Log {

    /** Tag of every message written through this class. */
    public static final String TAG = "iLauncher";

    private Log() {
    }

    /** Verbose message. */
    public static void v(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }

    /** Debug message. */
    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    /** Info message. */
    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    /** Error message. */
    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    /** Error message with the throwable that caused it (its stack trace is logged too). */
    public static void e(String msg, Throwable tr) {
        android.util.Log.e(TAG, String.valueOf(msg), tr);
    }
}
