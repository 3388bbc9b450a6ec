/*
 * Binds the six view fields of SettingsTouch by id under the given root, checking each one against
 * its field's type, and sets them to null on unbind. The one-argument constructor uses the
 * window's decor view, so it works only after the content view has been set.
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

public class SettingsTouch_ViewBinding implements Unbinder {
  private SettingsTouch target;

  @UiThread
  public SettingsTouch_ViewBinding(SettingsTouch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsTouch_ViewBinding(SettingsTouch target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_tvEnable, "field 'tvEnable'", TextViewExt.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.cbAnimation = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_animation_cb, "field 'cbAnimation'", AppCompatCheckBox.class);
    target.cbMoveToEdge = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_move_cb, "field 'cbMoveToEdge'", AppCompatCheckBox.class);
    target.cbSavePosition = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_save_position_cb, "field 'cbSavePosition'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsTouch target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.cbAnimation = null;
    target.cbMoveToEdge = null;
    target.cbSavePosition = null;
  }
}
