/*
 * Binding for AdapterAppLock's ad row holder: it has no views to bind, so it only keeps the target
 * and rejects a second unbind.
 */
package com.welrovan.ios.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class AdapterAppLock$AdsViewHolder_ViewBinding implements Unbinder {
  private AdapterAppLock.AdsViewHolder target;

  @UiThread
  public AdapterAppLock$AdsViewHolder_ViewBinding(AdapterAppLock.AdsViewHolder target,
      View source) {
    this.target = target;

  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppLock.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  }
}
