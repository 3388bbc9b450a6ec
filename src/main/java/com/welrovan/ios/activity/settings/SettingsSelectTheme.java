package com.welrovan.ios.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.adapter.AdapterViewPagerSelectTheme;
import com.welrovan.ios.adapter.AdapterViewPagerSplash;
import com.welrovan.ios.core.activity.Home;
import com.welrovan.ios.util.AppSettings;

/**
 * The theme chooser: a pager of the two themes (page 0 iOS-style icons, page 1 Android-style
 * icons) and a full-screen switch; the page in view is the chosen one, and Done stores the choice
 * (App.isIOS and AppSettings.isDesktopFullscreen) and builds the running launcher again. It first
 * shows the splash pager of the built-in wallpapers over it, until Start.
 */
public class SettingsSelectTheme extends AppCompatActivity {

    private ViewPager viewPager;
    private AdapterViewPagerSelectTheme adapterViewPagerSelectTheme;
    private SwitchCompat swFullscreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_select_theme);

        final View rlSplash = findViewById(R.id.activity_settings_select_theme_rlSplash);
        rlSplash.setVisibility(View.VISIBLE);
        ViewPager vpSplash = findViewById(R.id.activity_settings_select_theme_vpSplash);
        vpSplash.setAdapter(new AdapterViewPagerSplash(getSupportFragmentManager()));
        findViewById(R.id.activity_settings_select_theme_tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSplash.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.activity_settings_select_theme_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.activity_settings_select_theme_viewPager);
        swFullscreen = findViewById(R.id.activity_settings_select_theme_swFullscreen);
        adapterViewPagerSelectTheme = new AdapterViewPagerSelectTheme(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPagerSelectTheme);

        // Starts on the stored choice.
        int pos = App.get().isIOS() ? 0 : 1;
        viewPager.setCurrentItem(pos, false);
        swFullscreen.setChecked(AppSettings.get().isDesktopFullscreen());
        adapterViewPagerSelectTheme.changeFullscreen(pos, swFullscreen.isChecked());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapterViewPagerSelectTheme.select(position);
            }
        });
        swFullscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapterViewPagerSelectTheme.changeFullscreen(viewPager.getCurrentItem(), isChecked);
            }
        });
        findViewById(R.id.activity_settings_select_theme_tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.get().setIOS(viewPager.getCurrentItem() == 0);
                AppSettings.get().setDesktopFullscreen(swFullscreen.isChecked());
                // The running launcher is built again, so its icons and system bars follow the choice.
                if (Home.launcher != null) {
                    Home.launcher.recreate();
                }
                finish();
            }
        });
    }
}
