/*
 * A ButterKnife binder for SettingsMoreAppsItem. It looks up the row's three views by id, stores
 * them in the target's fields, and clears those fields and its own target reference on unbind.
 */
package com.welrovan.ios.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class SettingsMoreAppsItem_ViewBinding implements Unbinder {
  private SettingsMoreAppsItem target;

  @UiThread
  public SettingsMoreAppsItem_ViewBinding(SettingsMoreAppsItem target) {
    // The target view is also the root that the ids are searched under.
    this(target, target);
  }

  @UiThread
  public SettingsMoreAppsItem_ViewBinding(SettingsMoreAppsItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_all, "field 'llAll'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMoreAppsItem target = this.target;
    // A second unbind throws, because the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;
    target.iv = null;
    target.tv = null;
  }
}
