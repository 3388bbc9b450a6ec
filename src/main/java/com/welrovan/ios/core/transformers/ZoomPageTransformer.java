/*
 * Shrinks visible pages as they move off centre and shifts them sideways, with optional fading.
 * Both visible sides share one handler. When fading is on, fully off-screen pages are made
 * transparent.
 */
package com.welrovan.ios.core.transformers;

import android.view.View;

public class ZoomPageTransformer extends BasePageTransformer {
    private float mMinScale = 0.85f;
    private float mMinAlpha = 0.65f;

    private boolean isShowAlpha = true;

    public ZoomPageTransformer() {

    }

    public ZoomPageTransformer(float minAlpha, float minScale) {
        setMinAlpha(minAlpha);
        setMinScale(minScale);
    }


    /**
     * Keeps the default scale and alpha limits; false skips every alpha change, so pages keep
     * their current alpha.
     */
    public ZoomPageTransformer(boolean isShowAlpha){
        this.isShowAlpha = isShowAlpha;
    }

    @Override
    public void handleInvisiblePage(View view, float position) {
        if(isShowAlpha) {
            view.setAlpha(0);
        }
    }

    @Override
    public void handleLeftPage(View view, float position) {
        handler(view, position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        handler(view, position);
    }

    private void handler(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Scale drops linearly with distance from centre but stops at mMinScale; at the default
        // 0.85 it stops once |position| reaches 0.15.
        float sx = Math.max(mMinScale, 1 - Math.abs(position));
        float sc = 1 - sx;
        //设置不同的偏移量 就形成不同的间隙或者覆盖
        float hOffset = pageHeight * sc / 2;
        float wOffset = pageWidth * sc / 2;

        if (position < 0) {
            // With width 1000, height 1600 and scale 0.85, wOffset is 75 and hOffset 120, so a
            // left page moves right by 15.
            float tx = (wOffset - hOffset / 2);
            view.setTranslationX(tx);
        } else {
            float tx = (-wOffset + hOffset / 2);
            view.setTranslationX(tx);
        }

        view.setScaleX(sx);
        view.setScaleY(sx);

        if(isShowAlpha) {
            // Maps scale from the range mMinScale..1 onto mMinAlpha..1; with defaults, position
            // -0.1 gives scale 0.9 and alpha about 0.77.
            view.setAlpha(mMinAlpha + (sx - mMinScale) / (1 - mMinScale) * (1 - mMinAlpha));
        }
    }

    public void setMinAlpha(float mMinAlpha) {
        this.mMinAlpha = mMinAlpha;
    }

    public void setMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }
}
