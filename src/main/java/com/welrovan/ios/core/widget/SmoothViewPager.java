package com.welrovan.ios.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The launcher's pager: an androidx ViewPager whose page settle is slower and decelerating, so a
 * page change glides like the iOS springboard. Its PageTransformer and OnPageChangeListener are the
 * ViewPager ones, which is what the transformers and Home refer to through this class.
 */
public class SmoothViewPager extends ViewPager {
    /** Shortest settle animation, in ms (ViewPager's own can be as short as a few frames). */
    private static final int MIN_SETTLE_DURATION = 350;

    public SmoothViewPager(Context context) {
        super(context);
        initScroller();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Swaps ViewPager's private scroller for a decelerating one with a longer settle. ViewPager
     * offers no setter, hence the reflection; if it fails the stock scroller simply stays.
     */
    private void initScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator(1.5f)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, Math.max(duration, MIN_SETTLE_DURATION));
                }
            });
        } catch (Exception ignored) {
        }
    }
}
