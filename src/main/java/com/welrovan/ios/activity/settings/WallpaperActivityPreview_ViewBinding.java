/*
 * Binds the preview image, the apply button and the progress bar of WallpaperActivityPreview into
 * its fields, and sets them to null on unbind. The views are found under the decor view or under a
 * given root. A missing id or a wrong view type throws while binding.
 */
package com.welrovan.ios.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iphone.launcher.ios13.ilauncher.R;

public class WallpaperActivityPreview_ViewBinding implements Unbinder {
  private WallpaperActivityPreview target;

  @UiThread
  public WallpaperActivityPreview_ViewBinding(WallpaperActivityPreview target) {
    // Using the decor view as the root means the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperActivityPreview_ViewBinding(WallpaperActivityPreview target, View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_iv, "field 'ivPreview'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_tvApply, "field 'tvApply'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperActivityPreview target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.tvApply = null;
    target.pb = null;
  }
}
