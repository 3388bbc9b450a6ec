/*
 * A container view that inflates a second fixed demo layout into itself, matching the parent in
 * both directions. It then runs ButterKnife against the inflated view, the same way the row item
 * binds its layout.
 */
package com.welrovan.ios.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsTransformerDemo1 extends RelativeLayout {

    public SettingsTransformerDemo1(Context context) {
        super(context);
        initView();
    }

    public SettingsTransformerDemo1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsTransformerDemo1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The root is null here, so the layout is not attached during inflation; addView below
        // attaches it once, with the params it is given.
        View view = inflate(getContext(), R.layout.view_settings_transformer_demo1, null);
        addView(view, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // ButterKnife searches for ids within the inflated view, not within this container.
        ButterKnife.bind(this, view);
    }
}
