/*
 * Binds SettingsSlideMenu's five view fields: it looks up each id under the root view, casts the
 * view to the field's type and assigns it, then clears the fields again on unbind. The
 * one-argument constructor uses the window's decor view as the root. unbind may run only once and
 * throws if it is called again.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsSlideMenu_ViewBinding implements Unbinder {
  private SettingsSlideMenu target;

  @UiThread
  public SettingsSlideMenu_ViewBinding(SettingsSlideMenu target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsSlideMenu_ViewBinding(SettingsSlideMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type, so the layout must contain all five views.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvCancel, "field 'tvCancel'", TextViewExt.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvDone, "field 'tvDone'", TextViewExt.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_rcView, "field 'rcView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvMore, "field 'tvMore'", TextViewExt.class);
    target.rcMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_rcView_more, "field 'rcMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsSlideMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvDone = null;
    target.rcView = null;
    target.tvMore = null;
    target.rcMore = null;
  }
}
