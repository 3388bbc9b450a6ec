/*
 * Connects one control center settings row to its holder. The constructor finds the action button,
 * icon, name label and drag handle in the row view by id, using a required, type-checked lookup,
 * and stores them on the holder. unbind nulls all four fields and forgets the holder.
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

public class ControlCenterSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlCenterSettingsAdapter.ViewHolder target;

  @UiThread
  public ControlCenterSettingsAdapter$ViewHolder_ViewBinding(ControlCenterSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAction = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_ivAction, "field 'ivAction'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_tvName, "field 'tvName'", TextViewExt.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_icMove, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlCenterSettingsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first already dropped the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAction = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivMove = null;
  }
}
