package com.welrovan.ios.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.ios.core.R;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.core.manager.Setup;

/**
 * The bar of desktop options shown in edit mode: make the shown page the home page, remove the
 * shown page, pick a wallpaper, open the launcher settings.
 */
public class DesktopOptionView extends LinearLayout implements View.OnClickListener {
    private final TextView tvHome;

    public DesktopOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_desktop_option, this, true);
        tvHome = findViewById(R.id.view_desktop_option_home);
        tvHome.setOnClickListener(this);
        findViewById(R.id.view_desktop_option_remove_page).setOnClickListener(this);
        findViewById(R.id.view_desktop_option_wallpaper).setOnClickListener(this);
        findViewById(R.id.view_desktop_option_settings).setOnClickListener(this);
    }

    /** Shows the home option checked when the shown page is the home page. */
    public void updateHomeIcon(boolean isHomePage) {
        tvHome.setCompoundDrawablesWithIntrinsicBounds(0,
                isHomePage ? R.drawable.desktop_option_ic_home_checked : R.drawable.desktop_option_ic_home, 0, 0);
    }

    @Override
    public void onClick(View v) {
        Home home = Home.launcher;
        if (home == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.view_desktop_option_home) {
            Setup.appSettings().setDesktopPageCurrent(home.desktop.getCurrentItem());
            updateHomeIcon(true);
        } else if (id == R.id.view_desktop_option_remove_page) {
            home.onRemovePage();
        } else if (id == R.id.view_desktop_option_wallpaper) {
            home.onPickDesktopAction();
        } else if (id == R.id.view_desktop_option_settings) {
            Setup.eventHandler().showLauncherSettings(getContext());
        }
    }
}
