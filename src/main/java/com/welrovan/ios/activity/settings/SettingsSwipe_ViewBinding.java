/*
 * Binds the thirteen view fields of SettingsSwipe: the back button and, for each of the three
 * swipe rows, the row layout, its two text views and its checkbox. Each id is looked up under the
 * given root view, checked against the field's type and assigned directly to the package-visible
 * field. unbind clears the target reference first and then sets every field to null. A second
 * unbind therefore throws IllegalStateException instead of touching the activity again.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsSwipe_ViewBinding implements Unbinder {
  private SettingsSwipe target;

  /**
   * Used when binding an activity: the window's decor view is the root for every lookup, so
   * setContentView must already have run.
   */
  @UiThread
  public SettingsSwipe_ViewBinding(SettingsSwipe target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsSwipe_ViewBinding(SettingsSwipe target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, with the field named in the
    // message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_ivBack, "field 'ivBack'", ImageView.class);
    target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar, "field 'rlSearchBar'", RelativeLayout.class);
    target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_tv, "field 'tvSearchBar'", TextView.class);
    target.tvSearchBarExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_tvExt, "field 'tvSearchBarExt'", TextView.class);
    // Each row binds its layout first, then its two text views, then its checkbox.
    target.cbSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_cb, "field 'cbSearchBar'", AppCompatCheckBox.class);
    target.rlControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center, "field 'rlControlCenter'", RelativeLayout.class);
    target.tvControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_tv, "field 'tvControlCenter'", TextView.class);
    target.tvControlCenterExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_tvExt, "field 'tvControlCenterExt'", TextView.class);
    target.cbControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_cb, "field 'cbControlCenter'", AppCompatCheckBox.class);
    target.rlNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center, "field 'rlNotificationCenter'", RelativeLayout.class);
    target.tvNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_tv, "field 'tvNotificationCenter'", TextView.class);
    target.tvNotificationCenterExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_tvExt, "field 'tvNotificationCenterExt'", TextView.class);
    target.cbNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_cb, "field 'cbNotificationCenter'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be set to null before the views are cleared.
    SettingsSwipe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views once it is unbound.
    target.ivBack = null;
    target.rlSearchBar = null;
    target.tvSearchBar = null;
    target.tvSearchBarExt = null;
    target.cbSearchBar = null;
    target.rlControlCenter = null;
    target.tvControlCenter = null;
    target.tvControlCenterExt = null;
    target.cbControlCenter = null;
    target.rlNotificationCenter = null;
    target.tvNotificationCenter = null;
    target.tvNotificationCenterExt = null;
    target.cbNotificationCenter = null;
  }
}
