package com.welrovan.ios.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.service.OverlayService;

/**
 * Banner OverlayService shows at the top of the system "choose home app" screen
 * (ACION_SHOW_DEFAULT_LAUNCHER_HELP), telling the user to pick this launcher. The service gives it
 * its window params, adds it and removes it after 4 s; a tap removes it at once.
 */
public class DefaultLauncherHelp extends RelativeLayout {

    /** Inflates the banner with the app's name in its text. */
    public DefaultLauncherHelp(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.view_default_launcher_help, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextViewExt tv = view.findViewById(R.id.view_default_launcher_help_tv);
        tv.setText(getContext().getString(R.string.default_launcher_help_0).replace("xxxxxx", getContext().getString(com.chyrta.onboarder.R.string.app_name)));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OverlayService.class);
                intent.setAction(OverlayService.ACION_REMOVE_ALL_EXT);
                getContext().startService(intent);
            }
        });
    }
}
