/*
 * Loads an icon of a given shape into a target whose kind IconTargetType names, with optional
 * extra arguments. cancelLoad cancels a load for a target, and getDrawableSynchronously returns
 * the drawable directly.
 */
package com.welrovan.ios.core.interfaces;

import android.graphics.drawable.Drawable;

public interface IconProvider {
    void loadIcon(IconTargetType type, int shape, Object target, Object... args);

    void cancelLoad(IconTargetType type, Object target);

    boolean isGroupIconDrawable();

    Drawable getDrawableSynchronously(int shape);

    /**
     * Tells loadIcon and cancelLoad what kind of object the untyped target is.
     */
    enum IconTargetType {
        ImageView,
        TextView,
        IconDrawer
    }
}
