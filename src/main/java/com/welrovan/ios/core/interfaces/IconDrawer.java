/*
 * Callbacks that pass an icon drawable and its shape, once when the icon is available and once
 * when it is cleared.
 */
package com.welrovan.ios.core.interfaces;

import android.graphics.drawable.Drawable;

public interface IconDrawer {
    void onIconAvailable(Drawable drawable, int shape);

    void onIconCleared(Drawable drawable, int shape);
}
