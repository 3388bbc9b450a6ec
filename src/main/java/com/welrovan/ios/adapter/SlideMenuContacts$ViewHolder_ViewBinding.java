/*
 * Fills a SlideMenuContacts row holder's photo, letter and label fields from the row view by id,
 * throwing if any of the three is missing or of another type; unbind later clears them.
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

public class SlideMenuContacts$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuContacts.ViewHolder target;

  @UiThread
  public SlideMenuContacts$ViewHolder_ViewBinding(SlideMenuContacts.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_ivIcon, "field 'ivIcon'", ImageView.class);
    // The letter view must be a TextViewExt, the text view this row shows in the photo's place
    // when no photo loads.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvIcon, "field 'tvIcon'", TextViewExt.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuContacts.ViewHolder target = this.target;
    // A second unbind throws, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvIcon = null;
    target.tvLabel = null;
  }
}
