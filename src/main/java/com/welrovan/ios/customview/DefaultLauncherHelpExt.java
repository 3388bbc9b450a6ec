package com.welrovan.ios.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.service.OverlayService;

/**
 * Banner OverlayService shows at the bottom of a system settings screen, with the step to take
 * there: 1 the home-app settings, 2 the current default launcher's app details (the two settings
 * paths of Utils.requestDefaultLauncher), 3 the accessibility services list. The service gives it its
 * window params, adds it and removes it after 5 s; a tap removes it at once.
 */
public class DefaultLauncherHelpExt extends RelativeLayout {
    private TextViewExt tv;

    /** Inflates the banner; setUp then picks its step. */
    public DefaultLauncherHelpExt(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.view_default_launcher_help_ext, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv = view.findViewById(R.id.view_default_launcher_help_ext_tv);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OverlayService.class);
                intent.setAction(OverlayService.ACION_REMOVE_ALL_EXT);
                getContext().startService(intent);
            }
        });
        setUp(1);
    }

    /** Picks the step text of the state (1, 2 or 3), with the app's name in it. */
    public void setUp(int state) {
        int text;
        switch (state) {
            case 2:
                text = R.string.default_launcher_help_2;
                break;
            case 3:
                text = R.string.default_launcher_help_3;
                break;
            default:
                text = R.string.default_launcher_help_1;
                break;
        }
        tv.setText(getContext().getString(text).replace("xxxxxx", getContext().getString(com.chyrta.onboarder.R.string.app_name)));
    }
}
