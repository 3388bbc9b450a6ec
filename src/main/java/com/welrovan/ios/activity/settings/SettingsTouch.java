/*
 * Settings screen for the touch overlay: one switch turns it on or off, and three checkboxes set
 * animation, move-to-edge and save-position. updateData fills every control from AppSettings
 * before initListener attaches the listeners, so opening the screen saves nothing and starts no
 * service. Each later change is written straight to AppSettings. The switch also starts
 * OverlayService with the touch draw action and updates the on/off label beside it.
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
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

public class SettingsTouch extends AppCompatActivity {
    @BindView(R.id.activity_settings_touch_ivBack)
    ImageView ivBack;

    @BindView(R.id.activity_settings_touch_tvEnable)
    TextViewExt tvEnable;
    @BindView(R.id.activity_settings_touch_swEnable)
    SwitchCompat swEnable;

    @BindView(R.id.activity_settings_touch_animation_cb)
    AppCompatCheckBox cbAnimation;
    @BindView(R.id.activity_settings_touch_move_cb)
    AppCompatCheckBox cbMoveToEdge;
    @BindView(R.id.activity_settings_touch_save_position_cb)
    AppCompatCheckBox cbSavePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same light-status-bar handling as the slide-menu screen: on API 23 and above the flag is
        // ORed into the existing visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        setContentView(R.layout.activity_settings_touch);
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    private void initView() {
        // This must come before initListener, or its setChecked calls would reach the listeners,
        // save the settings and start the service.
        updateData();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved first, then the service is started with the touch action,
                // then the label is read back from the stored setting.
                AppSettings.get().touchEnable(isChecked);

                Intent toggleEdgeTouch = new Intent(SettingsTouch.this, OverlayService.class);
                toggleEdgeTouch.setAction(OverlayService.ACION_DRAW_TOUCH);
                startService(toggleEdgeTouch);

                // The label follows the stored value rather than isChecked; for example, a checked
                // switch shows the on string once touchEnable reads true.
                if (AppSettings.get().touchEnable()) {
                    tvEnable.setText(getString(R.string.on));
                } else {
                    tvEnable.setText(getString(R.string.off));
                }
            }
        });

        cbAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkboxes only save their settings; none of them starts OverlayService.
                AppSettings.get().touchAnimation(isChecked);
            }
        });

        cbMoveToEdge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().touchMoveToEdge(isChecked);
            }
        });

        cbSavePosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().touchSavePosition(isChecked);
            }
        });
    }

    private void updateData() {
        // No listener is attached yet, so this sets the switch state without saving anything.
        swEnable.setChecked(AppSettings.get().touchEnable());
        if (AppSettings.get().touchEnable()) {
            tvEnable.setText(getString(R.string.on));
        } else {
            tvEnable.setText(getString(R.string.off));
        }

        cbAnimation.setChecked(AppSettings.get().touchAnimation());
        cbMoveToEdge.setChecked(AppSettings.get().touchMoveToEdge());
        cbSavePosition.setChecked(AppSettings.get().touchSavePosition());
    }
}
