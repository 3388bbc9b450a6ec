/*
 * A container view that inflates one fixed demo layout into itself, matching the parent in both
 * width and height. It holds no fields and adds no behaviour of its own.
 */
package com.welrovan.ios.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsTransformerDemo0 extends RelativeLayout {

    public SettingsTransformerDemo0(Context context) {
        super(context);
        initView();
    }

    public SettingsTransformerDemo0(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsTransformerDemo0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Because the inflate uses a null root, the MATCH_PARENT params passed here decide the
        // size, not the layout file's root attributes.
        addView(inflate(getContext(), R.layout.view_settings_transformer_demo0, null), new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
