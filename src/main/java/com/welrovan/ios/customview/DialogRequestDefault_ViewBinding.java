/*
 * Fills DialogRequestDefault's three view fields by id and clears them again: the constructor
 * looks each one up in the source view, and unbind nulls them and forgets the target.
 */
package com.welrovan.ios.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class DialogRequestDefault_ViewBinding implements Unbinder {
  private DialogRequestDefault target;

  @UiThread
  public DialogRequestDefault_ViewBinding(DialogRequestDefault target) {
    // Using the target as its own source searches the whole custom view's tree.
    this(target, target);
  }

  @UiThread
  public DialogRequestDefault_ViewBinding(DialogRequestDefault target, View source) {
    this.target = target;

    // ButterKnife's lookup throws if the id is missing or the view is not of the given type,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_tvOk, "field 'tvOk'", TextViewExt.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRequestDefault target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOk = null;
    target.ivClose = null;
  }
}
