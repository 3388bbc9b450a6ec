/*
 * Fills HomeBarNew's nine view fields, three zones each with a content view and a shadow view,
 * from a source tree, and nulls them on unbind.
 */
package com.welrovan.ios.customview;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class HomeBarNew_ViewBinding implements Unbinder {
  private HomeBarNew target;

  @UiThread
  public HomeBarNew_ViewBinding(HomeBarNew target) {
    // The bar itself is the tree searched for all nine ids.
    this(target, target);
  }

  @UiThread
  public HomeBarNew_ViewBinding(HomeBarNew target, View source) {
    this.target = target;

    // Zones are checked to be RelativeLayout, while content and shadow views are taken as plain
    // View, with only their presence required.
    target.rl0 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl0, "field 'rl0'", RelativeLayout.class);
    // findRequiredView throws when the id is missing from the source, naming the field in the
    // message.
    target.ivContent0 = Utils.findRequiredView(source, R.id.view_home_bar_rl0_ivContent, "field 'ivContent0'");
    target.ivShadow0 = Utils.findRequiredView(source, R.id.view_home_bar_rl0_ivShadow, "field 'ivShadow0'");
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl1, "field 'rl1'", RelativeLayout.class);
    target.ivContent1 = Utils.findRequiredView(source, R.id.view_home_bar_rl1_ivContent, "field 'ivContent1'");
    target.ivShadow1 = Utils.findRequiredView(source, R.id.view_home_bar_rl1_ivShadow, "field 'ivShadow1'");
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl2, "field 'rl2'", RelativeLayout.class);
    target.ivContent2 = Utils.findRequiredView(source, R.id.view_home_bar_rl2_ivContent, "field 'ivContent2'");
    target.ivShadow2 = Utils.findRequiredView(source, R.id.view_home_bar_rl2_ivShadow, "field 'ivShadow2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBarNew target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the bar keeps no references to its zone views, so onTouch, which reads their ids,
    // would fail if called.
    target.rl0 = null;
    target.ivContent0 = null;
    target.ivShadow0 = null;
    target.rl1 = null;
    target.ivContent1 = null;
    target.ivShadow1 = null;
    target.rl2 = null;
    target.ivContent2 = null;
    target.ivShadow2 = null;
  }
}
