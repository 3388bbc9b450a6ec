/*
 * Mirrors the downward variant: visible pages shift vertically by height times negated position
 * and fade with distance. Off-screen pages are reset to rest.
 */
package com.welrovan.ios.core.transformers;

import android.view.View;

public class InRightUpTransformer extends BasePageTransformer {
    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setTranslationY(0);
        view.setAlpha(1f);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // At position -0.5 the page moves down half its height at alpha 0.5, while a right page
        // rises.
        view.setTranslationY(view.getHeight() * (-position));
        view.setAlpha(1f + position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setTranslationY(view.getHeight() * (-position));
        view.setAlpha(1f - position);
    }
}
