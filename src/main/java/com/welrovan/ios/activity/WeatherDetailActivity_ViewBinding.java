/*
 * Copies the views of WeatherDetailActivity's layout into its fields, and later clears them. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * unbind nulls its own link first and then each field, so the field lists in the two methods must
 * match.
 */
package com.welrovan.ios.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * Binds the eleven views of WeatherDetailActivity by id. Each lookup throws if the id is missing
 * or the view is of another type.
 */
public class WeatherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  private WeatherDetailActivity target;

  @UiThread
  public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields in order. The first missing or mistyped view throws and stops the rest.
   */
  @UiThread
  public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must not be private in the activity.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_ivBack, "field 'ivBack'", ImageView.class);
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_ivSettings, "field 'ivSettings'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvLocation, "field 'tvLocation'", TextViewExt.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvTemp, "field 'tvTemp'", TextViewExt.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvStatus, "field 'tvStatus'", TextViewExt.class);
    target.tvFeelsLike = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvFeelsLike, "field 'tvFeelsLike'", TextViewExt.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvHumidity, "field 'tvHumidity'", TextViewExt.class);
    // Both lists are checked as RecyclerView, so a subclass still passes but any other view type
    // throws.
    target.rcToDay = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_rcToDay, "field 'rcToDay'", RecyclerView.class);
    target.rcForecast = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_rcForecast, "field 'rcForecast'", RecyclerView.class);
    // The source text must be a TextViewExt; a plain TextView under this id would fail.
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvSource, "field 'tvSource'", TextViewExt.class);
  }

  /**
   * Because of CallSuper, an override in a subclass must still call this method so that the fields
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeatherDetailActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivBack = null;
    target.ivSettings = null;
    target.ivIcon = null;
    target.tvLocation = null;
    target.tvTemp = null;
    target.tvStatus = null;
    target.tvFeelsLike = null;
    target.tvHumidity = null;
    target.rcToDay = null;
    target.rcForecast = null;
    // This is the last field. A view added to the constructor needs a matching null here.
    target.tvSource = null;
  }
}
