/*
 * Binds the four views of TouchChooseAppActivity (title, search field, search icon and list) into
 * the activity's fields, and clears them again on unbind. The one-argument constructor looks the
 * views up under the window's decor view, while the two-argument one searches any root view it is
 * given. Each lookup throws if the id is absent or the view has another type, and unbind may run
 * only once per binding.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;

public class TouchChooseAppActivity_ViewBinding implements Unbinder {
  private TouchChooseAppActivity target;

  @UiThread
  public TouchChooseAppActivity_ViewBinding(TouchChooseAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouchChooseAppActivity_ViewBinding(TouchChooseAppActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message raised when the id is missing or
    // the view's class does not match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_ivSearch, "field 'ivSearch'", ImageView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchChooseAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.rcView = null;
  }
}
