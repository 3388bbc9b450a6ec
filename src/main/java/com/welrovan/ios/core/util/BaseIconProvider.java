/*
 * Wraps IconProvider's generic loadIcon and cancelLoad in typed overloads. Each overload tags its
 * target as IconDrawer or TextView, so one generic pair serves both target kinds.
 */
package com.welrovan.ios.core.util;

import android.widget.TextView;

import com.welrovan.ios.core.interfaces.IconDrawer;
import com.welrovan.ios.core.interfaces.IconProvider;

public abstract class BaseIconProvider implements IconProvider {
    /**
     * Shape and resolution pass through unchanged; the only thing added is the target type.
     */
    public void loadIconIntoIconDrawer(IconDrawer iconDrawer, int shape, int resolveResolution) {
        loadIcon(IconProvider.IconTargetType.IconDrawer, shape, iconDrawer,resolveResolution);
    }

    public void cancelLoad(IconDrawer iconDrawer) {
        cancelLoad(IconProvider.IconTargetType.IconDrawer, iconDrawer);
    }

    public void loadIconIntoTextView(TextView textView, int shape,int resolveResolution) {
        loadIcon(IconProvider.IconTargetType.TextView, shape, textView,resolveResolution);
    }

    public void cancelLoad(TextView textView) {
        cancelLoad(IconProvider.IconTargetType.TextView, textView);
    }
}
