/*
 * Looks up the seven row views of an AdapterContacts.ViewHolder by id in an inflated contact row
 * and stores them in the holder's fields, then clears those fields again on unbind. The
 * constructor does every lookup at once, so a row layout that lacks one of the ids, or holds a
 * view of another type under it, fails when the holder is created rather than later at bind time.
 */
package com.welrovan.ios.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class AdapterContacts$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which marks the binding as released.
   */
  private AdapterContacts.ViewHolder target;

  @UiThread
  public AdapterContacts$ViewHolder_ViewBinding(AdapterContacts.ViewHolder target, View source) {
    this.target = target;

    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvThumbnail = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvThumbnail, "field 'tvThumbnail'", TextViewExt.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivCall, "field 'ivCall'", ImageView.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivSms, "field 'ivSms'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.search_bar_new_contact_item_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContacts.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvThumbnail = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.ivCall = null;
    target.ivSms = null;
    target.line = null;
  }
}
