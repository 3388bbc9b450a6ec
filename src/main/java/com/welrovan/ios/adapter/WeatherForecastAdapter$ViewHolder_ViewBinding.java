/*
 * Connects a WeatherForecastAdapter.ViewHolder to its forecast row. The constructor finds the
 * date, icon, status and temperature views in the inflated row and stores each in the holder's
 * matching field, and unbind sets all four to null.
 */
package com.welrovan.ios.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class WeatherForecastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeatherForecastAdapter.ViewHolder target;

  @UiThread
  public WeatherForecastAdapter$ViewHolder_ViewBinding(WeatherForecastAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted field name goes into that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_forecast_item_tvDate, "field 'tvDate'", TextViewExt.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_forecast_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_forecast_item_tvStatus, "field 'tvStatus'", TextViewExt.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_forecast_item_tvTemp, "field 'tvTemp'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherForecastAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivIcon = null;
    target.tvStatus = null;
    target.tvTemp = null;
  }
}
