/*
 * Settings screen with three checkboxes for swipe features: search bar, control center and
 * notification center. Each checkbox starts from its value in AppSettings and writes back to
 * AppSettings whenever it changes. Tapping anywhere on a row flips its checkbox, and that change
 * goes through the same listener. Changes to control center and to notification center also start
 * OverlayService with the control-center draw action. initView sets the starting states before
 * initListener attaches the listeners, so opening the screen writes nothing and starts no service.
 */
package com.welrovan.ios.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

public class SettingsSwipe extends AppCompatActivity {
    @BindView(R.id.activity_settings_swipe_ivBack)
    ImageView ivBack;

    @BindView(R.id.activity_settings_swipe_search_bar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.activity_settings_swipe_search_bar_tv)
    TextView tvSearchBar;
    @BindView(R.id.activity_settings_swipe_search_bar_tvExt)
    TextView tvSearchBarExt;
    @BindView(R.id.activity_settings_swipe_search_bar_cb)
    AppCompatCheckBox cbSearchBar;

    @BindView(R.id.activity_settings_swipe_control_center)
    RelativeLayout rlControlCenter;
    @BindView(R.id.activity_settings_swipe_control_center_tv)
    TextView tvControlCenter;
    @BindView(R.id.activity_settings_swipe_control_center_tvExt)
    TextView tvControlCenterExt;
    @BindView(R.id.activity_settings_swipe_control_center_cb)
    AppCompatCheckBox cbControlCenter;

    @BindView(R.id.activity_settings_swipe_notification_center)
    RelativeLayout rlNotificationCenter;
    @BindView(R.id.activity_settings_swipe_notification_center_tv)
    TextView tvNotificationCenter;
    @BindView(R.id.activity_settings_swipe_notification_center_tvExt)
    TextView tvNotificationCenterExt;
    @BindView(R.id.activity_settings_swipe_notification_center_cb)
    AppCompatCheckBox cbNotificationCenter;

    /**
     * Taken in onCreate and used only to get the shared typeface.
     */
    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_swipe);
        ButterKnife.bind(this);
        application = (App) getApplication();

        // Order matters: if the listeners were attached first, the starting setChecked calls would
        // write the settings back and start OverlayService every time the screen opens.
        initView();
        initListener();
    }

    private void initView() {
        // All six labels get the app's regular typeface.
        tvSearchBar.setTypeface(application.getBaseTypeface().getRegular());
        tvSearchBarExt.setTypeface(application.getBaseTypeface().getRegular());
        tvControlCenter.setTypeface(application.getBaseTypeface().getRegular());
        tvControlCenterExt.setTypeface(application.getBaseTypeface().getRegular());
        tvNotificationCenter.setTypeface(application.getBaseTypeface().getRegular());
        tvNotificationCenterExt.setTypeface(application.getBaseTypeface().getRegular());

        // These setChecked calls reach no listener yet, because none is attached.
        cbSearchBar.setChecked(AppSettings.get().isEnableSearchBar());
        cbControlCenter.setChecked(AppSettings.get().isEnableControlCenter());
        cbNotificationCenter.setChecked(AppSettings.get().isEnableNotificationCenter());
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row flips the checkbox instead of the setting, which keeps a single write
                // path: the change listener below does the saving.
                cbSearchBar.setChecked(!cbSearchBar.isChecked());
            }
        });

        cbSearchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the setting is saved; the search bar starts no service.
                AppSettings.get().setEnableSearchBar(isChecked);
            }
        });

        rlControlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbControlCenter.setChecked(!cbControlCenter.isChecked());
            }
        });

        cbControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableControlCenter(isChecked);

                // The setting is saved before the service is started with the control-center
                // action.
                Intent intent = new Intent(SettingsSwipe.this, OverlayService.class);
                intent.setAction(OverlayService.ACION_DRAW_CONTROL_CENTER);
                startService(intent);
            }
        });

        rlNotificationCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbNotificationCenter.setChecked(!cbNotificationCenter.isChecked());
            }
        });

        cbNotificationCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableNotificationCenter(isChecked);

                Intent intent = new Intent(SettingsSwipe.this, OverlayService.class);
                // The notification-center change also starts OverlayService with the
                // control-center action.
                intent.setAction(OverlayService.ACION_DRAW_CONTROL_CENTER);
                startService(intent);
            }
        });
    }
}
