/*
 * Receives the page transformer of the row tapped in the transformer settings list.
 */
package com.welrovan.ios.adapter;

import com.welrovan.ios.core.widget.SmoothViewPager;

public interface AdapterSettingsTransformerListener {
    void onClick(SmoothViewPager.PageTransformer transformer);
}
