/*
 * Binds WallpaperActivity's wallpaper list and its back and add icons into the activity's fields,
 * and sets them to null on unbind. The views are found under the decor view or under a given root,
 * and a missing id or wrong type throws while binding.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
  private WallpaperActivity target;

  @UiThread
  public WallpaperActivity_ViewBinding(WallpaperActivity target) {
    // The decor view holds the views only after setContentView, so the binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_rcView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_ivBack, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBack = null;
    target.ivAdd = null;
  }
}
