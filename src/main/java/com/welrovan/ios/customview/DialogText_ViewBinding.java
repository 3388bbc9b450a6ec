/*
 * Fills DialogText's five view fields by id from a source view and clears them on unbind, after
 * which the binding holds no target.
 */
package com.welrovan.ios.customview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class DialogText_ViewBinding implements Unbinder {
  private DialogText target;

  @UiThread
  public DialogText_ViewBinding(DialogText target) {
    // The dialog itself serves as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public DialogText_ViewBinding(DialogText target, View source) {
    this.target = target;

    // tvDisable is looked up even for styles that hide it, so the layout must always contain it or
    // binding throws.
    target.tvDisable = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvDisable, "field 'tvDisable'", TextViewExt.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvYes, "field 'tvYes'", TextViewExt.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvNo, "field 'tvNo'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogText target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the dialog holding no references to its views.
    target.tvDisable = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvYes = null;
    target.tvNo = null;
  }
}
