/*
 * Wires TouchPanelChild's icon and title fields to views found under a source view, and clears
 * them again on unbind.
 */
package com.welrovan.ios.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class TouchPanelChild_ViewBinding implements Unbinder {
  private TouchPanelChild target;

  @UiThread
  public TouchPanelChild_ViewBinding(TouchPanelChild target) {
    this(target, target);
  }

  @UiThread
  public TouchPanelChild_ViewBinding(TouchPanelChild target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.touch_panel_child_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.touch_panel_child_tvTitle, "field 'tvTitle'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchPanelChild target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
