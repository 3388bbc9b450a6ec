/*
 * Stand-in for the maker's base library (com.bestlauncher.base), which no registry serves.
 * This is NOT that library: a small replacement written from this project's callers only.
 */
package com.bestlauncher.base.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text face. A font file in the assets (fonts/regular.ttf) is used when present;
 * otherwise the system sans-serif face stands in.
 */
public class BaseTypeface {

    private final Typeface regular;

    public BaseTypeface(Context context) {
        regular = load(context, "fonts/regular.ttf", Typeface.DEFAULT);
    }

    /** Loads a font from the assets, or answers the fallback when it is missing or unreadable. */
    private static Typeface load(Context context, String asset, Typeface fallback) {
        try {
            String[] files = context.getAssets().list("fonts");
            if (files != null) {
                String name = asset.substring(asset.indexOf('/') + 1);
                for (String file : files) {
                    if (name.equals(file)) {
                        return Typeface.createFromAsset(context.getAssets(), asset);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("font " + asset, e);
        }
        return fallback != null ? fallback : Typeface.DEFAULT;
    }

    public Typeface getRegular() {
        return regular;
    }
}
