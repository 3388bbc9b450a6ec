/*
 * Fills a SlideMenuApplications row holder's icon and label fields from the inflated row by view
 * id, throwing if either view is absent or of another type; unbind later sets both back to null.
 */
package com.welrovan.ios.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class SlideMenuApplications$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuApplications.ViewHolder target;

  @UiThread
  public SlideMenuApplications$ViewHolder_ViewBinding(SlideMenuApplications.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuApplications.ViewHolder target = this.target;
    // Unbinding works once: the target is nulled on the next line, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLabel = null;
  }
}
