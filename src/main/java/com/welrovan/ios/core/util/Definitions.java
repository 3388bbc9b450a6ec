package com.welrovan.ios.core.util;

import android.view.View;

import com.welrovan.ios.core.transformers.AccordionPageTransformer;
import com.welrovan.ios.core.transformers.InRightDownTransformer;
import com.welrovan.ios.core.transformers.InRightUpTransformer;
import com.welrovan.ios.core.transformers.ItemTransformer;
import com.welrovan.ios.core.transformers.ZoomPageTransformer;
import com.welrovan.ios.core.widget.SmoothViewPager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants shared by the core and the app: item states, the default apps used to pad
 * suggestions, and the desktop page-transition effects.
 */
public class Definitions {

    /**
     * Visibility of a stored item. The ordinal is what the database keeps, so the order must not
     * change: Visible (0) is shown, Hidden (1) is kept out of sight by the launcher itself, and Gone
     * (2) was hidden by the user on the hidden-apps screen.
     */
    public enum ItemState {
        Visible,
        Hidden,
        Gone
    }

    /**
     * Packages of the common pre-installed apps. Search and the slide menu pad their suggestions
     * with the installed ones. Index 8 is the clock: its icon is replaced by the launcher's own
     * clock icon wherever apps are listed.
     */
    public static final List<String> packageNameDefaultApps = Collections.unmodifiableList(Arrays.asList(
            "com.android.chrome",
            "com.google.android.gm",
            "com.google.android.apps.maps",
            "com.google.android.youtube",
            "com.android.vending",
            "com.google.android.apps.photos",
            "com.google.android.dialer",
            "com.google.android.apps.messaging",
            "com.google.android.deskclock",
            "com.google.android.calendar",
            "com.google.android.contacts",
            "com.google.android.calculator",
            "com.android.settings",
            "com.android.camera2",
            "com.android.dialer",
            "com.android.messaging",
            "com.android.contacts",
            "com.android.calendar",
            "com.android.deskclock",
            "com.android.calculator2",
            "com.android.gallery3d",
            "com.android.email",
            "com.android.browser"
    ));

    /**
     * The desktop page-transition effects offered in the settings. The index is what
     * setDesktopEffect stores, so new entries go at the end. The first entry is the plain slide:
     * it only undoes what another effect may have left on a page.
     */
    public static final ItemTransformer[] listTransformer = new ItemTransformer[]{
            new ItemTransformer("Default", new SmoothViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setAlpha(1f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                    page.setTranslationX(0f);
                    page.setTranslationY(0f);
                    page.setRotation(0f);
                }
            }),
            new ItemTransformer("Zoom", new ZoomPageTransformer()),
            new ItemTransformer("Accordion", new AccordionPageTransformer()),
            new ItemTransformer("In Right Up", new InRightUpTransformer()),
            new ItemTransformer("In Right Down", new InRightDownTransformer())
    };
}
