package com.welrovan.ios.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.util.AppSettings;

/**
 * Weather settings, opened from the gear of the slide-menu weather card and of the weather
 * screen: weather on/off (enableWeather), the temperature units sent to the service
 * (weatherUnits: "metric" or "imperial") and the refresh interval in minutes (weatherDelayTime).
 * After each change the next slide-menu open fetches again (weatherForceUpdate) while weather is
 * on; while it is off the flag is cleared, because a forced update would show the card again.
 */
public class SettingsWeather extends AppCompatActivity {
    /** The service's unit names stored by weatherUnits. */
    public static final String UNITS_METRIC = "metric";
    public static final String UNITS_IMPERIAL = "imperial";

    @BindView(R.id.activity_settings_weather_ivBack)
    ImageView ivBack;

    @BindView(R.id.activity_settings_weather_tvEnable)
    TextViewExt tvEnable;
    @BindView(R.id.activity_settings_weather_swEnable)
    SwitchCompat swEnable;

    @BindView(R.id.activity_settings_weather_units_rg)
    RadioGroup rgUnits;
    @BindView(R.id.activity_settings_weather_celsius_rb)
    AppCompatRadioButton rbCelsius;
    @BindView(R.id.activity_settings_weather_fahrenheit_rb)
    AppCompatRadioButton rbFahrenheit;

    @BindView(R.id.activity_settings_weather_interval_rg)
    RadioGroup rgInterval;
    @BindView(R.id.activity_settings_weather_interval_15_rb)
    AppCompatRadioButton rbInterval15;
    @BindView(R.id.activity_settings_weather_interval_30_rb)
    AppCompatRadioButton rbInterval30;
    @BindView(R.id.activity_settings_weather_interval_60_rb)
    AppCompatRadioButton rbInterval60;
    @BindView(R.id.activity_settings_weather_interval_120_rb)
    AppCompatRadioButton rbInterval120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        setContentView(R.layout.activity_settings_weather);
        ButterKnife.bind(this);

        // The views are set before the listeners are attached, so opening the screen writes nothing.
        updateData();
        initListener();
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
                AppSettings.get().enableWeather(isChecked);
                updateEnableLabel();
                changed();
            }
        });

        rgUnits.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_settings_weather_fahrenheit_rb) {
                    AppSettings.get().weatherUnits(UNITS_IMPERIAL);
                } else if (checkedId == R.id.activity_settings_weather_celsius_rb) {
                    AppSettings.get().weatherUnits(UNITS_METRIC);
                } else {
                    return;
                }
                changed();
            }
        });

        rgInterval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int minutes;
                if (checkedId == R.id.activity_settings_weather_interval_15_rb) {
                    minutes = 15;
                } else if (checkedId == R.id.activity_settings_weather_interval_30_rb) {
                    minutes = 30;
                } else if (checkedId == R.id.activity_settings_weather_interval_60_rb) {
                    minutes = 60;
                } else if (checkedId == R.id.activity_settings_weather_interval_120_rb) {
                    minutes = 120;
                } else {
                    return;
                }
                AppSettings.get().weatherDelayTime(minutes);
                changed();
            }
        });
    }

    /**
     * Makes the next slide-menu open fetch again while weather is on; clears the flag while it
     * is off, so the slide menu hides the card instead of fetching.
     */
    private void changed() {
        AppSettings.get().weatherForceUpdate(AppSettings.get().enableWeather());
    }

    private void updateEnableLabel() {
        if (AppSettings.get().enableWeather()) {
            tvEnable.setText(getString(R.string.on));
        } else {
            tvEnable.setText(getString(R.string.off));
        }
    }

    /**
     * Shows the stored settings; an interval other than the four offered leaves none checked.
     */
    private void updateData() {
        swEnable.setChecked(AppSettings.get().enableWeather());
        updateEnableLabel();

        if (UNITS_IMPERIAL.equals(AppSettings.get().weatherUnits())) {
            rbFahrenheit.setChecked(true);
        } else {
            rbCelsius.setChecked(true);
        }

        switch (AppSettings.get().weatherDelayTime()) {
            case 15:
                rbInterval15.setChecked(true);
                break;
            case 30:
                rbInterval30.setChecked(true);
                break;
            case 60:
                rbInterval60.setChecked(true);
                break;
            case 120:
                rbInterval120.setChecked(true);
                break;
        }
    }
}
