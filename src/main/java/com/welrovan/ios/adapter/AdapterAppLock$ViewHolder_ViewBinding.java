/*
 * Fills the six view fields of an AdapterAppLock row holder from the inflated row, and clears them
 * on unbind. The holder's constructor calls ButterKnife.bind before it attaches its click
 * listener, so rlChild is already set when the listener is added. Any id missing from the row
 * layout throws at bind time.
 */
package com.welrovan.ios.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class AdapterAppLock$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAppLock.ViewHolder target;

  @UiThread
  public AdapterAppLock$ViewHolder_ViewBinding(AdapterAppLock.ViewHolder target, View source) {
    this.target = target;

    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_all, "field 'rlAll'", RelativeLayout.class);
    target.rlChild = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_child, "field 'rlChild'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_tvLabel, "field 'tvLabel'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_tvMsg, "field 'tvMsg'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_ivLock, "field 'ivLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppLock.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views; because target
    // is now null, a repeat unbind throws.
    target.rlAll = null;
    target.rlChild = null;
    target.ivIcon = null;
    target.tvLabel = null;
    target.tvMsg = null;
    target.ivLock = null;
  }
}
