/*
 * Connects a TouchAppsAdapter.ViewHolder to its row views. The constructor finds the icon and
 * label views in the inflated row and stores them in the holder's fields, and unbind clears them
 * again.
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

public class TouchAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TouchAppsAdapter.ViewHolder target;

  @UiThread
  public TouchAppsAdapter$ViewHolder_ViewBinding(TouchAppsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_item_tvLabel, "field 'tvLabel'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchAppsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLabel = null;
  }
}
