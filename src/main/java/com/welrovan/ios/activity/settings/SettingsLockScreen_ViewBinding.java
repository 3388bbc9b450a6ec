/*
 * Fills and clears SettingsLockScreen's view fields for ButterKnife. The constructor looks up each
 * of the thirteen views by id in the given root and assigns it to the matching field, and unbind
 * sets them all back to null. ButterKnife.bind(this) in SettingsLockScreen.onCreate creates this
 * object, so the fields are usable only after that call.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsLockScreen_ViewBinding implements Unbinder {
  private SettingsLockScreen target;

  @UiThread
  public SettingsLockScreen_ViewBinding(SettingsLockScreen target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsLockScreen_ViewBinding(SettingsLockScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // stated class; the quoted field name only labels that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_ivBack, "field 'ivBack'", ImageView.class);
    target.rlEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_enable, "field 'rlEnable'", RelativeLayout.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_tvEnable, "field 'tvEnable'", TextView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.rlSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_security, "field 'rlSecurity'", RelativeLayout.class);
    target.tvSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_tvSecurity, "field 'tvSecurity'", TextView.class);
    target.swSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_swEnable_security, "field 'swSecurity'", SwitchCompat.class);
    target.rlPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pin, "field 'rlPIN'", RelativeLayout.class);
    target.cbPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pin_cb, "field 'cbPIN'", AppCompatCheckBox.class);
    target.rlPattern = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pattern, "field 'rlPattern'", RelativeLayout.class);
    target.cbPattern = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pattern_cb, "field 'cbPattern'", AppCompatCheckBox.class);
    target.rlFinger = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_finger, "field 'rlFinger'", RelativeLayout.class);
    target.cbFinger = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_finger_cb, "field 'cbFinger'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // nulling the fields again.
    SettingsLockScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlEnable = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.rlSecurity = null;
    target.tvSecurity = null;
    target.swSecurity = null;
    target.rlPIN = null;
    target.cbPIN = null;
    target.rlPattern = null;
    target.cbPattern = null;
    target.rlFinger = null;
    target.cbFinger = null;
  }
}
