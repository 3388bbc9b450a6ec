/*
 * Draws the page dots for a SmoothViewPager: one dim dot per adapter page, centred across the
 * view, and one bright dot at a fractional page position. setViewPager must run first. It
 * subscribes to page scrolls, which move that position, and to adapter changes, which snap it back
 * to the current page. Each update invalidates, and onDraw recomputes the layout from the current
 * page count.
 */
package com.welrovan.ios.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The page dots under the desktop: one dot per page, the current one bright. It follows its pager
 * while it scrolls (the bright dot slides between two dots) and when pages are added or removed.
 */
public class PagerIndicator extends View implements SmoothViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private SmoothViewPager pager;
    private float scrollPosition;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            scrollPosition = pager.getCurrentItem();
            invalidate();
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and spacing are given in dp and converted to pixels here.
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3.5f * density;
        dotSpacing = 16 * density;
    }

    /** Follows the given pager; its adapter must already be set. */
    public void setViewPager(SmoothViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollPosition = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // A single page, or none, draws no dots at all.
        if (count < 2) {
            return;
        }
        // Centres the row: with 3 pages the dots sit at the middle minus one spacing, the middle,
        // and the middle plus one spacing.
        float startX = getWidth() / 2f - (count - 1) * dotSpacing / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.argb(100, 255, 255, 255));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * dotSpacing, cy, dotRadius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(startX + scrollPosition * dotSpacing, cy, dotRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A drag halfway from page 1 to page 2 gives 1.5, so the bright dot is drawn midway
        // between those two dots.
        scrollPosition = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
