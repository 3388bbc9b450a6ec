package com.welrovan.ios.core.viewutil;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The adapter type of SmoothViewPager: the androidx PagerAdapter contract, under the core's name so
 * the desktop and the transformer preview share one base.
 */
public abstract class SmoothPagerAdapter extends PagerAdapter {
}
