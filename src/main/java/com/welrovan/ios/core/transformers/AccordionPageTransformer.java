/*
 * Squeezes visible pages horizontally toward the edge nearest the centred page, like accordion
 * folds, and leaves off-screen pages untouched.
 */
package com.welrovan.ios.core.transformers;

import android.view.View;

public class AccordionPageTransformer extends BasePageTransformer {
    @Override
    public void handleInvisiblePage(View view, float position) {

    }

    @Override
    public void handleLeftPage(View view, float position) {
        view.setPivotX(view.getWidth());
        // At position -0.25 the width scale is 0.75, and the right-edge pivot keeps that edge
        // fixed.
        view.setScaleX(1+ position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setPivotX(0);
        view.setScaleX(1- position);
    }
}
