package com.welrovan.ios.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * Hint shown over the system notification-access screen ("find this app and turn it on"). The app
 * goes to the background at once, where a custom Toast is not shown any more, so the hint is an
 * overlay window when overlays are granted (a plain Toast otherwise). It goes after 5 s or on tap.
 */
public class PermissionHelp extends RelativeLayout {
    private static final long SHOW_TIME = 5 * 1000;
    private WindowManager windowManager;
    private String text;

    private final Runnable runnableRemove = new Runnable() {
        @Override
        public void run() {
            remove();
        }
    };

    /** Inflates the banner with the app's name in its text. */
    public PermissionHelp(Context context) {
        super(context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        View view = inflate(getContext(), R.layout.view_permission_help, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        text = getContext().getString(R.string.permission_help_notification).replace("xxxxxx", getContext().getString(com.chyrta.onboarder.R.string.app_name));
        ((TextViewExt) view.findViewById(R.id.view_permission_help_tv)).setText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
    }

    /** Adds the banner at the top of the screen for 5 s, or shows the text as a Toast. */
    public void show() {
        if (!BaseUtils.canDrawOverlays(getContext())) {
            Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_LONG).show();
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager.addView(this, params);
            postDelayed(runnableRemove, SHOW_TIME);
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    private void remove() {
        removeCallbacks(runnableRemove);
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
    }
}
