/*
 * Sets each bound view field of a SettingsWeather to the view with the matching id under a root
 * view, and clears them again in unbind. SettingsWeather calls ButterKnife.bind after
 * setContentView, so the layout exists when these lookups run. The binding keeps its activity only
 * until unbind, which may run once.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * Binds the eleven views of SettingsWeather by id. Each lookup throws if the id is missing or the
 * view is of another type.
 */
public class SettingsWeather_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run, which marks the binding as
   * cleared.
   */
  private SettingsWeather target;

  @UiThread
  public SettingsWeather_ViewBinding(SettingsWeather target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in field order and the first failure throws, so fields bound before it stay
   * set.
   */
  @UiThread
  public SettingsWeather_ViewBinding(SettingsWeather target, View source) {
    this.target = target;

    // The quoted field name only goes into the exception message when the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_tvEnable, "field 'tvEnable'", TextViewExt.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_swEnable, "field 'swEnable'", SwitchCompat.class);
    // Both groups are bound besides their buttons, because SettingsWeather listens on the groups
    // but checks the buttons.
    target.rgUnits = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_units_rg, "field 'rgUnits'", RadioGroup.class);
    target.rbCelsius = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_celsius_rb, "field 'rbCelsius'", AppCompatRadioButton.class);
    target.rbFahrenheit = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_fahrenheit_rb, "field 'rbFahrenheit'", AppCompatRadioButton.class);
    target.rgInterval = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_interval_rg, "field 'rgInterval'", RadioGroup.class);
    target.rbInterval15 = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_interval_15_rb, "field 'rbInterval15'", AppCompatRadioButton.class);
    target.rbInterval30 = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_interval_30_rb, "field 'rbInterval30'", AppCompatRadioButton.class);
    target.rbInterval60 = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_interval_60_rb, "field 'rbInterval60'", AppCompatRadioButton.class);
    target.rbInterval120 = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_interval_120_rb, "field 'rbInterval120'", AppCompatRadioButton.class);
  }

  /**
   * Subclasses that override unbind must still call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsWeather target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.rgUnits = null;
    target.rbCelsius = null;
    target.rbFahrenheit = null;
    target.rgInterval = null;
    target.rbInterval15 = null;
    target.rbInterval30 = null;
    target.rbInterval60 = null;
    target.rbInterval120 = null;
  }
}
