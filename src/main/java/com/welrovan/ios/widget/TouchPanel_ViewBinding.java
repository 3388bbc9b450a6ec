/*
 * Binds a TouchPanel's fields to views found under a source view and releases them on unbind. The
 * views are a panel container and a content area, six TouchPanelChild tiles, an apps area with a
 * back image, and eight app image slots, each paired by index with a delete image. The tile ids
 * are the same six ids that TouchPanelChild.init switches on, so a tile carrying one of them shows
 * its matching icon and title. unbind may run once; it drops this binding's reference and nulls
 * every field it set.
 */
package com.welrovan.ios.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class TouchPanel_ViewBinding implements Unbinder {
  private TouchPanel target;

  @UiThread
  public TouchPanel_ViewBinding(TouchPanel target) {
    // With one argument the panel itself is the source, so all views are searched for under the
    // panel.
    this(target, target);
  }

  @UiThread
  public TouchPanel_ViewBinding(TouchPanel target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so the
    // panel's layout must contain all 26 of these views.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.touch_panel_all, "field 'rlAll'", RelativeLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.touch_panel_content, "field 'clContent'", ConstraintLayout.class);
    // The six tiles have already set their content from these ids when they were constructed; the
    // binding only stores references and sets no content.
    target.childNotification = Utils.findRequiredViewAsType(source, R.id.touch_panel_notification, "field 'childNotification'", TouchPanelChild.class);
    target.childRecent = Utils.findRequiredViewAsType(source, R.id.touch_panel_recent, "field 'childRecent'", TouchPanelChild.class);
    target.childControlCenter = Utils.findRequiredViewAsType(source, R.id.touch_panel_control_center, "field 'childControlCenter'", TouchPanelChild.class);
    target.childHome = Utils.findRequiredViewAsType(source, R.id.touch_panel_home, "field 'childHome'", TouchPanelChild.class);
    target.childSettings = Utils.findRequiredViewAsType(source, R.id.touch_panel_settings, "field 'childSettings'", TouchPanelChild.class);
    target.childFavorite = Utils.findRequiredViewAsType(source, R.id.touch_panel_favorite, "field 'childFavorite'", TouchPanelChild.class);
    target.clApps = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps, "field 'clApps'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_ivBack, "field 'ivBack'", ImageView.class);
    // Slots pair by the matching digit in both field and id: for example, child3
    // (touch_panel_apps_iv3) goes with delete3 (touch_panel_apps_delete3).
    target.child0 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv0, "field 'child0'", ImageView.class);
    target.child1 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv1, "field 'child1'", ImageView.class);
    target.child2 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv2, "field 'child2'", ImageView.class);
    target.child3 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv3, "field 'child3'", ImageView.class);
    target.child4 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv4, "field 'child4'", ImageView.class);
    target.child5 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv5, "field 'child5'", ImageView.class);
    target.child6 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv6, "field 'child6'", ImageView.class);
    target.child7 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv7, "field 'child7'", ImageView.class);
    target.delete0 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete0, "field 'delete0'", ImageView.class);
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete1, "field 'delete1'", ImageView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete2, "field 'delete2'", ImageView.class);
    target.delete3 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete3, "field 'delete3'", ImageView.class);
    target.delete4 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete4, "field 'delete4'", ImageView.class);
    target.delete5 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete5, "field 'delete5'", ImageView.class);
    target.delete6 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete6, "field 'delete6'", ImageView.class);
    target.delete7 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete7, "field 'delete7'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchPanel target = this.target;
    // The binding's own reference is dropped before the fields, so a repeated call fails on this
    // check rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the panel stop holding its views; any read of these fields after
    // unbind gets null.
    target.rlAll = null;
    target.clContent = null;
    target.childNotification = null;
    target.childRecent = null;
    target.childControlCenter = null;
    target.childHome = null;
    target.childSettings = null;
    target.childFavorite = null;
    target.clApps = null;
    target.ivBack = null;
    target.child0 = null;
    target.child1 = null;
    target.child2 = null;
    target.child3 = null;
    target.child4 = null;
    target.child5 = null;
    target.child6 = null;
    target.child7 = null;
    target.delete0 = null;
    target.delete1 = null;
    target.delete2 = null;
    target.delete3 = null;
    target.delete4 = null;
    target.delete5 = null;
    target.delete6 = null;
    target.delete7 = null;
  }
}
