/*
 * Butter Knife binding for SettingsControlCenter: a constructor finds each view under a root view
 * and stores it in the activity's field, and unbind clears those fields. The one-argument form
 * uses the window's decor view as the root, so it works only once the content view is set. The
 * binding is meant to be released once.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

/**
 * Binds the five views of SettingsControlCenter: the shown and "more" lists, the enable switch, the
 * "more" header and the back icon. Every lookup is required.
 */
public class SettingsControlCenter_ViewBinding implements Unbinder {
  private SettingsControlCenter target;

  @UiThread
  public SettingsControlCenter_ViewBinding(SettingsControlCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsControlCenter_ViewBinding(SettingsControlCenter target, View source) {
    this.target = target;

    // A missing id or a view of another type fails at once, and the quoted field name goes into
    // the error message.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_rcView, "field 'rcView'", RecyclerView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_control_center_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_tvMore, "field 'tvMore'", TextViewExt.class);
    target.rcMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_rcMore, "field 'rcMore'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_control_center_ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsControlCenter target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.rcView = null;
    target.swEnable = null;
    target.tvMore = null;
    target.rcMore = null;
    target.ivBack = null;
  }
}
