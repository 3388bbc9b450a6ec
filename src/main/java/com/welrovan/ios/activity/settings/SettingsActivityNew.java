package com.welrovan.ios.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.bestlauncher.base.dao.BaseConfig;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.activity.AppLockPassActivity;
import com.welrovan.ios.customview.PermissionHelp;
import com.welrovan.ios.customview.SettingsMoreAppsItem;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.DialogAppCallback;
import com.welrovan.ios.util.DialogPermission;
import com.welrovan.ios.util.NotificationEnabledUtil;
import com.welrovan.ios.util.Utils;

import java.util.List;

/**
 * The launcher's main settings screen. It has a row for each settings screen, the default-launcher
 * row, notification access, the X Home Bar options and the notch switch (each change redraws that
 * overlay through OverlayService), and one SettingsMoreAppsItem per more-apps entry of the config.
 * Started with the extra "xHomeBar" = true, it scrolls straight to the home-bar options.
 */
public class SettingsActivityNew extends AppCompatActivity {

    /**
     * Intent extra set by OverlayService's home-bar accessibility dialog ("Disable").
     */
    public static final String EXTRA_X_HOME_BAR = "xHomeBar";

    private NestedScrollView svContent;
    private LinearLayout llHomeBar;
    private View rlDefault;
    private TextView tvNotificationAccess;
    private SwitchCompat swHomeBar;
    private TextView tvHomeBarStyle;
    private TextView tvHomeBarTime;
    private AppCompatCheckBox cbHomeBarShadow;
    private AppCompatCheckBox cbHomeBarVibrate;
    private SwitchCompat swNotch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_settings_new);
        initView();
        initMoreApps();
        updateData();
        // Listeners go on after updateData, so loading the stored values neither rewrites them nor
        // starts the service.
        initListener();
        if (getIntent().getBooleanExtra(EXTRA_X_HOME_BAR, false)) {
            scrollToHomeBar();
        }
    }

    /**
     * A second start while the screen is open (singleTop or an existing task) can also carry the
     * home-bar extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_X_HOME_BAR, false)) {
            scrollToHomeBar();
        }
    }

    private void initView() {
        svContent = findViewById(R.id.activity_settings_new_svContent);
        llHomeBar = findViewById(R.id.activity_settings_new_home_bar);
        rlDefault = findViewById(R.id.activity_settings_new_default);
        tvNotificationAccess = findViewById(R.id.activity_settings_new_notification_access_tvExt);
        swHomeBar = findViewById(R.id.activity_settings_new_home_bar_sw);
        tvHomeBarStyle = findViewById(R.id.activity_settings_new_home_bar_style_tvExt);
        tvHomeBarTime = findViewById(R.id.activity_settings_new_home_bar_time_tvExt);
        cbHomeBarShadow = findViewById(R.id.activity_settings_new_home_bar_shadow_cb);
        cbHomeBarVibrate = findViewById(R.id.activity_settings_new_home_bar_vibrate_cb);
        swNotch = findViewById(R.id.activity_settings_new_notch_sw);
    }

    /**
     * Adds one SettingsMoreAppsItem per more-apps entry of the loaded config; each row opens its
     * app or store page by itself. The section stays hidden when the config has none.
     */
    private void initMoreApps() {
        LinearLayout llMoreApps = findViewById(R.id.activity_settings_new_more_apps);
        View tvMoreAppsTitle = findViewById(R.id.activity_settings_new_more_apps_title);
        llMoreApps.removeAllViews();
        List<BaseConfig.more_apps> moreApps = App.get().getBaseConfig().getMore_apps();
        if (moreApps != null) {
            for (BaseConfig.more_apps entry : moreApps) {
                if (entry == null || TextUtils.isEmpty(entry.getPackagename())) continue;
                // A config may list this app itself; it is not offered to its own user.
                if (getPackageName().equals(entry.getPackagename())) continue;
                SettingsMoreAppsItem item = new SettingsMoreAppsItem(this);
                item.setItem(entry);
                llMoreApps.addView(item);
            }
        }
        int visibility = llMoreApps.getChildCount() > 0 ? View.VISIBLE : View.GONE;
        llMoreApps.setVisibility(visibility);
        tvMoreAppsTitle.setVisibility(visibility);
    }

    private void initListener() {
        findViewById(R.id.activity_settings_new_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice of request flow as Home's banner and the slide menu's card.
                int status = Utils.checkDefaultLauncher(SettingsActivityNew.this);
                if (status == 1) {
                    Utils.requestDefaultLauncher(SettingsActivityNew.this, true);
                } else if (status == 2) {
                    Utils.requestDefaultLauncher(SettingsActivityNew.this, false);
                }
            }
        });

        openOnClick(R.id.activity_settings_new_wallpaper, WallpaperActivity.class);
        openOnClick(R.id.activity_settings_new_theme, SettingsSelectTheme.class);
        openOnClick(R.id.activity_settings_new_transformer, SettingsTransformer.class);
        openOnClick(R.id.activity_settings_new_hide_apps, SettingsHideApps.class);
        openOnClick(R.id.activity_settings_new_swipe, SettingsSwipe.class);
        openOnClick(R.id.activity_settings_new_control_center, SettingsControlCenter.class);
        openOnClick(R.id.activity_settings_new_notification_center, SettingsNotificationCenter.class);
        openOnClick(R.id.activity_settings_new_lock_screen, SettingsLockScreen.class);
        openOnClick(R.id.activity_settings_new_touch, SettingsTouch.class);
        openOnClick(R.id.activity_settings_new_weather, SettingsWeather.class);

        // The slide-menu editor returns RESULT_OK after saving; the open slide menu is then
        // rebuilt, as Home does when the editor is started from the slide menu.
        findViewById(R.id.activity_settings_new_slide_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SettingsActivityNew.this, SettingsSlideMenu.class), Home.REQUEST_CODE_SETTINGS_SLIDE_MENU);
            }
        });

        findViewById(R.id.activity_settings_new_app_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppLock();
            }
        });

        findViewById(R.id.activity_settings_new_notification_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNotificationAccess();
            }
        });

        findViewById(R.id.activity_settings_new_home_bar_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swHomeBar.setChecked(!swHomeBar.isChecked());
            }
        });
        swHomeBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableHomeBar(isChecked);
                redrawHomeBar();
            }
        });
        findViewById(R.id.activity_settings_new_home_bar_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseHomeBarStyle();
            }
        });
        findViewById(R.id.activity_settings_new_home_bar_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseHomeBarTime();
            }
        });
        findViewById(R.id.activity_settings_new_home_bar_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHomeBarShadow.setChecked(!cbHomeBarShadow.isChecked());
            }
        });
        cbHomeBarShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().homeBarShadow(isChecked);
                redrawHomeBar();
            }
        });
        findViewById(R.id.activity_settings_new_home_bar_vibrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbHomeBarVibrate.setChecked(!cbHomeBarVibrate.isChecked());
            }
        });
        cbHomeBarVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().homeBarVibrate(isChecked);
                redrawHomeBar();
            }
        });

        findViewById(R.id.activity_settings_new_notch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swNotch.setChecked(!swNotch.isChecked());
            }
        });
        swNotch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableAnnoying(isChecked);
                Intent intent = new Intent(SettingsActivityNew.this, OverlayService.class);
                intent.setAction(OverlayService.ACION_DRAW_TAI_THO);
                startService(intent);
            }
        });
    }

    /**
     * Makes a row open the given screen.
     */
    private void openOnClick(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivityNew.this, screen));
            }
        });
    }

    /**
     * Opens the app-lock list with the slide menu's gating: without a lock style (or with a PIN or
     * pattern style but no stored password) it opens directly; otherwise the unlock screen asks
     * for the password first and then opens it.
     */
    private void openAppLock() {
        int styleAppLock = AppSettings.get().getStyleAppLock();
        if (styleAppLock == -1 || ((styleAppLock == 0 || styleAppLock == 1) && TextUtils.isEmpty(AppSettings.get().getPassAppLock()))) {
            if (styleAppLock != -1) {
                AppSettings.get().setStyleAppLock(-1);
            }
            startActivity(new Intent(this, SettingsAppLock.class));
            return;
        }
        Intent intent = new Intent(this, AppLockPassActivity.class);
        intent.putExtra("packageName", getPackageName());
        intent.putExtra("className", SettingsAppLock.class.getName());
        startActivity(intent);
    }

    /**
     * Without notification access, explains the two steps (DialogPermission) and, on OK, opens the
     * system's notification-access list with the help overlay on top. With access already granted
     * it opens that list directly, where it can be turned off.
     */
    private void requestNotificationAccess() {
        final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        if (NotificationEnabledUtil.isServicePermission(this)) {
            startActivity(intent);
            return;
        }
        DialogPermission.showDialog(this, new DialogAppCallback() {
            @Override
            public void cancelDialog() {
            }

            @Override
            public void okDialog() {
                new PermissionHelp(SettingsActivityNew.this).show();
                startActivity(intent);
            }
        }, DialogPermission.TYPE_NOTIFICATION);
    }

    /**
     * Single-choice dialog over the three home-bar styles (0, 1, 2: the index in the array).
     */
    private void chooseHomeBarStyle() {
        final String[] styles = getResources().getStringArray(R.array.settings_home_bar_styles);
        int current = AppSettings.get().getStyleHomeBar();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.settings_home_bar_style))
                .setSingleChoiceItems(styles, current >= 0 && current < styles.length ? current : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettings.get().setStyleHomeBar(which);
                        tvHomeBarStyle.setText(styles[which]);
                        redrawHomeBar();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(com.welrovan.ios.core.R.string.cancel), null)
                .show();
    }

    /**
     * Single-choice dialog over the five show times (0 never, 1 3 s, 2 10 s, 3 15 s, 4 always: the
     * index in the array, which is the value OverlayService reads).
     */
    private void chooseHomeBarTime() {
        final String[] times = getResources().getStringArray(R.array.settings_home_bar_times);
        int current = AppSettings.get().homeBarTimeShow();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.settings_home_bar_time))
                .setSingleChoiceItems(times, current >= 0 && current < times.length ? current : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettings.get().homeBarTimeShow(which);
                        tvHomeBarTime.setText(times[which]);
                        redrawHomeBar();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(com.welrovan.ios.core.R.string.cancel), null)
                .show();
    }

    /**
     * OverlayService rebuilds the home bar from the stored settings on this action.
     */
    private void redrawHomeBar() {
        Intent intent = new Intent(this, OverlayService.class);
        intent.setAction(OverlayService.ACION_DRAW_HOME_BAR);
        startService(intent);
    }

    /**
     * Brings the home-bar block to the top once the layout has been measured.
     */
    private void scrollToHomeBar() {
        svContent.post(new Runnable() {
            @Override
            public void run() {
                svContent.smoothScrollTo(0, llHomeBar.getTop());
            }
        });
    }

    /**
     * Puts the stored settings into the controls.
     */
    private void updateData() {
        swHomeBar.setChecked(AppSettings.get().isEnableHomeBar());
        String[] styles = getResources().getStringArray(R.array.settings_home_bar_styles);
        int style = AppSettings.get().getStyleHomeBar();
        tvHomeBarStyle.setText(styles[style >= 0 && style < styles.length ? style : 0]);
        String[] times = getResources().getStringArray(R.array.settings_home_bar_times);
        int time = AppSettings.get().homeBarTimeShow();
        tvHomeBarTime.setText(times[time >= 0 && time < times.length ? time : 1]);
        cbHomeBarShadow.setChecked(AppSettings.get().homeBarShadow());
        cbHomeBarVibrate.setChecked(AppSettings.get().homeBarVibrate());
        swNotch.setChecked(AppSettings.get().isEnableAnnoying());
        updateState();
    }

    /**
     * The default-launcher row and the notification-access state can change in system screens, so
     * they are re-read each time this screen comes back.
     */
    private void updateState() {
        rlDefault.setVisibility(Utils.checkDefaultLauncher(this) != 0 ? View.VISIBLE : View.GONE);
        tvNotificationAccess.setText(getString(NotificationEnabledUtil.isServicePermission(this) ? R.string.on : R.string.off));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Home.REQUEST_CODE_SETTINGS_SLIDE_MENU && resultCode == RESULT_OK) {
            if (Home.launcher instanceof Home && ((Home) Home.launcher).slideMenu != null) {
                ((Home) Home.launcher).slideMenu.initDbView();
            }
        }
    }
}
