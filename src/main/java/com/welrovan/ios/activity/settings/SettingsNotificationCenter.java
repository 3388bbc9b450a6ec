/*
 * Settings screen with a switch that turns the notification center on or off and a checkbox for
 * the notification manager option, both stored in AppSettings. Flipping the switch saves it, sends
 * OverlayService an ACION_DRAW_CONTROL_CENTER intent and updates the On/Off label. onResume calls
 * updateData, which resets both controls from AppSettings and from the notification listener
 * permission check, so the checkbox reflects the result after the user returns from system
 * settings.
 */
package com.welrovan.ios.activity.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.customview.PermissionHelp;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.NotificationEnabledUtil;

public class SettingsNotificationCenter extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification_center);
        // Must come before initListener, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Installed in onCreate, before updateData in onResume. setChecked there fires this only
        // when the stored value differs from the switch's current state, and then the service
        // intent is sent again.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableNotificationCenter(isChecked);
                Intent intent = new Intent(SettingsNotificationCenter.this, OverlayService.class);
                intent.setAction(OverlayService.ACION_DRAW_CONTROL_CENTER);
                startService(intent);
                // The label follows the value just saved rather than isChecked; the two agree
                // after the save above.
                if (AppSettings.get().isEnableNotificationCenter()) {
                    tvEnable.setText(getString(R.string.on));
                } else {
                    tvEnable.setText(getString(R.string.off));
                }
            }
        });
    }

    private void updateData() {
        swEnable.setChecked(AppSettings.get().isEnableNotificationCenter());
        if (AppSettings.get().isEnableNotificationCenter()) {
            tvEnable.setText(getString(R.string.on));
        } else {
            tvEnable.setText(getString(R.string.off));
        }
        // Detach the previous listener so setChecked below does not trigger it
        cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // The box shows checked only when the option is stored on and, from Lollipop on,
        // NotificationEnabledUtil.isServicePermission also passes. A stored true without that
        // passing is displayed unchecked.
        if (AppSettings.get().enableNotificationManager() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || NotificationEnabledUtil.isServicePermission(this))) {
            cbManager.setChecked(true);
            cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppSettings.get().enableNotificationManager(true);
                        // Checking stores true at once. If the permission check then fails, it
                        // shows PermissionHelp and opens the system notification listener settings
                        // when a handler exists, and returning runs onResume, which rechecks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(SettingsNotificationCenter.this)) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                PermissionHelp permissionHelp = new PermissionHelp(SettingsNotificationCenter.this);
                                permissionHelp.show();
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Unchecking only clears the stored option.
                        AppSettings.get().enableNotificationManager(false);
                    }
                }
            });
        } else {
            cbManager.setChecked(false);
            // Same listener as the other branch; only the initial checked state differs.
            cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppSettings.get().enableNotificationManager(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(SettingsNotificationCenter.this)) {
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                PermissionHelp permissionHelp = new PermissionHelp(SettingsNotificationCenter.this);
                                permissionHelp.show();
                                startActivity(intent);
                            }
                        }
                    } else {
                        AppSettings.get().enableNotificationManager(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns on every resume, so the checkbox catches a permission granted in system settings.
        updateData();
    }

    private void initView() {

    }

    @BindView(R.id.activity_settings_notification_center_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_notification_center_tvEnable)
    TextViewExt tvEnable;
    @BindView(R.id.activity_settings_notification_center_swEnable)
    SwitchCompat swEnable;
    @BindView(R.id.activity_settings_notification_center_manager_cb)
    AppCompatCheckBox cbManager;
}
