/*
 * Binds the views of SettingsAppLock to its fields by id and nulls them on unbind. That screen has
 * a recycler list, a search area and several labels and icons. Lookups go through the window decor
 * view unless a source view is passed in. Every lookup is required and type-checked, so a layout
 * lacking one of these ids fails as soon as binding runs.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsAppLock_ViewBinding implements Unbinder {
  private SettingsAppLock target;

  @UiThread
  public SettingsAppLock_ViewBinding(SettingsAppLock target) {
    // Uses the decor view, so the activity's content view has to be set before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAppLock_ViewBinding(SettingsAppLock target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is missing or has the
    // wrong view type.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_rcView, "field 'rcView'", RecyclerView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_all, "field 'rlAll'", RelativeLayout.class);
    target.ivResetPass = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivReset, "field 'ivResetPass'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_tv1, "field 'tvMsg1'", TextViewExt.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_search, "field 'rlSearch'", RelativeLayout.class);
    target.ivCloseSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivClose, "field 'ivCloseSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_tvLock, "field 'tvLock'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAppLock target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity no longer references its views after unbinding.
    target.rcView = null;
    target.rlAll = null;
    target.ivResetPass = null;
    target.ivSearch = null;
    target.tvMsg1 = null;
    target.rlSearch = null;
    target.ivCloseSearch = null;
    target.etSearch = null;
    target.tvLock = null;
  }
}
