/*
 * Connects a WeatherToDayAdapter.ViewHolder to its hourly row. The constructor looks up the time,
 * status, icon and temperature views and stores them in the holder, and unbind clears all four so
 * the holder no longer refers to the row.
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

public class WeatherToDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeatherToDayAdapter.ViewHolder target;

  @UiThread
  public WeatherToDayAdapter$ViewHolder_ViewBinding(WeatherToDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, with an exception naming the field, if the row layout lacks the
    // id or holds a view of another type there.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvTime, "field 'tvTime'", TextViewExt.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvStatus, "field 'tvStatus'", TextViewExt.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvTemp, "field 'tvTemp'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherToDayAdapter.ViewHolder target = this.target;
    // Clearing happens only once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvStatus = null;
    target.ivIcon = null;
    target.tvTemp = null;
  }
}
