/*
 * Assigns SettingsNotificationCenter's four view fields from the layout when ButterKnife binds the
 * activity, and nulls them again on unbind.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsNotificationCenter_ViewBinding implements Unbinder {
  private SettingsNotificationCenter target;

  @UiThread
  public SettingsNotificationCenter_ViewBinding(SettingsNotificationCenter target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsNotificationCenter_ViewBinding(SettingsNotificationCenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_tvEnable, "field 'tvEnable'", TextViewExt.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.cbManager = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_manager_cb, "field 'cbManager'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsNotificationCenter target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.cbManager = null;
  }
}
