/*
 * Wires the views of SettingsAppLockPass to its annotated fields by id and clears them again on
 * unbind. The one-argument constructor looks the views up in the activity window's decor view, so
 * setContentView must have run first. Each lookup is required and typed, so a missing id or a view
 * of another class fails at bind time rather than later.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.customview.KeyBoardPIN;

public class SettingsAppLockPass_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as released.
   */
  private SettingsAppLockPass target;

  @UiThread
  public SettingsAppLockPass_ViewBinding(SettingsAppLockPass target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsAppLockPass_ViewBinding(SettingsAppLockPass target, View source) {
    this.target = target;

    target.tvChange = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_tvChange, "field 'tvChange'", TextViewExt.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_ivChange, "field 'ivChange'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.activity_settings_pattern_tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.activity_settings_pattern_patternLockView, "field 'patternLockView'", PatternLockView.class);
    target.btReset = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_btReset, "field 'btReset'", AppCompatButton.class);
    target.btDone = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_btDone, "field 'btDone'", AppCompatButton.class);
    target.keyBoardPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_pin_keyboard, "field 'keyBoardPIN'", KeyBoardPIN.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAppLockPass target = this.target;
    // A second unbind call throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChange = null;
    target.ivChange = null;
    target.tvMsg = null;
    target.patternLockView = null;
    target.btReset = null;
    target.btDone = null;
    // Clearing every field means the activity stops holding its views once the bindings are
    // released.
    target.keyBoardPIN = null;
  }
}
