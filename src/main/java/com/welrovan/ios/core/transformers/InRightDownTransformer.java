/*
 * Slides visible pages vertically by height times position and fades them as they leave the
 * centre. Off-screen pages are reset to no shift and full opacity.
 */
package com.welrovan.ios.core.transformers;

import android.view.View;

public class InRightDownTransformer extends BasePageTransformer {
    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setTranslationY(0);
        view.setAlpha(1f);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // At position -0.5 the page moves up half its height at alpha 0.5.
        view.setTranslationY(view.getHeight() * (position));
        view.setAlpha(1f + position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setTranslationY(view.getHeight() * (position));
        view.setAlpha(1f - position);
    }
}
