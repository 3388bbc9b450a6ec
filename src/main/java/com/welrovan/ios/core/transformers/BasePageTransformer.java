package com.welrovan.ios.core.transformers;

import android.view.View;

import com.welrovan.ios.core.widget.SmoothViewPager;

/**
 * Routes each page by its offset from centre. -1 and 0 count as left and 1 as right; anything
 * further out counts as invisible.
 */
public abstract class BasePageTransformer implements SmoothViewPager.PageTransformer {

    public abstract void handleInvisiblePage(View view, float position);

    public abstract void handleLeftPage(View view, float position);

    public abstract void handleRightPage(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            handleInvisiblePage(view, position);
        } else if (position <= 0) { // [-1,0]
            handleLeftPage(view, position);
        } else if (position <= 1) { // (0,1]
            handleRightPage(view, position);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            handleInvisiblePage(view, position);
        }
    }
}
