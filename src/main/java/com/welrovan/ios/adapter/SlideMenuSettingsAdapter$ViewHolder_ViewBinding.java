/*
 * Fills a SlideMenuSettingsAdapter row holder's action button, icon, name and drag handle from the
 * row view by id, throwing if any is missing or of another type; unbind clears all four.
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

public class SlideMenuSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuSettingsAdapter.ViewHolder target;

  @UiThread
  public SlideMenuSettingsAdapter$ViewHolder_ViewBinding(
      SlideMenuSettingsAdapter.ViewHolder target, View source) {
    // The holder's constructor reads ivMove and ivAction right after binding, so these lookups
    // must succeed before it goes on.
    this.target = target;

    target.ivAction = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_ivAction, "field 'ivAction'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvName, "field 'tvName'", TextViewExt.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_ivMove, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuSettingsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, because the first call nulls the target before clearing the fields.
    this.target = null;

    target.ivAction = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivMove = null;
  }
}
