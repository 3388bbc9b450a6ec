/*
 * Pairs a display name with a page transformer so both travel as one item; either field can be
 * replaced later through its setter.
 */
package com.welrovan.ios.core.transformers;

import com.welrovan.ios.core.widget.SmoothViewPager;

public class ItemTransformer {
    private String name = "";
    private SmoothViewPager.PageTransformer transformer;

    /**
     * Nothing is checked here, so a null name or transformer is stored exactly as given.
     */
    public ItemTransformer(String name, SmoothViewPager.PageTransformer transformer) {
        this.name = name;
        this.transformer = transformer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SmoothViewPager.PageTransformer getTransformer() {
        return transformer;
    }

    public void setTransformer(SmoothViewPager.PageTransformer transformer) {
        this.transformer = transformer;
    }
}
