/*
 * Shows one bundled background full screen and, when apply is tapped, sets it as the system
 * wallpaper. onCreate reads the "position" extra to pick an entry of Constant.BG, and the click
 * handler starts a setWallpaper task. The task's UI-thread callbacks raise and lower isApplying
 * around the background work, so further taps are ignored while a wallpaper is being set.
 */
package com.welrovan.ios.activity.settings;

import android.app.WallpaperManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.util.Constant;

public class WallpaperActivityPreview extends AppCompatActivity {

    private boolean isApplying = false;

    @BindView(R.id.wallpaper_activity_preview_iv)
    ImageView ivPreview;
    @BindView(R.id.wallpaper_activity_preview_tvApply)
    TextView tvApply;
    @BindView(R.id.wallpaper_activity_preview_pb)
    ProgressBar pb;

    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, because the window's features
        // are fixed once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wallpaper_activity_preview);
        ButterKnife.bind(this);
        // getInt returns 0 when the key is absent, so a missing "position" shows the first entry
        // of Constant.BG.
        position = getIntent().getExtras().getInt("position");
        ivPreview.setImageResource(Constant.BG[position]);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // executeOnExecutor runs onPreExecute on this thread before it returns, so a
                // second tap already sees the flag set.
                if (isApplying) {
                    return;
                }
                // THREAD_POOL_EXECUTOR lets this task run at once instead of queuing behind other
                // tasks on the serial default executor.
                new setWallpaper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Sets the wallpaper off the UI thread and shows the progress bar while it works. Both
     * callbacks run on the UI thread, which is what makes the isApplying flag effective.
     */
    class setWallpaper extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isApplying = true;
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivityPreview.this);
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                wallpaperManager.suggestDesiredDimensions(App.get().getWidthPixelsReal(), App.get().getHeightPixelsReal());
                // From API 24 the FLAG_SYSTEM flag limits the change to the home-screen wallpaper;
                // older releases only have the call without a flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setResource(Constant.BG[position], WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setResource(Constant.BG[position]);
                }
            } catch (Throwable e) {
                // No wallpaper service or not allowed: reported as a failure, not as set.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            pb.setVisibility(View.GONE);
            // ok is never null here, because doInBackground returns only true or false, so
            // unboxing it in the ternary cannot fail.
            Toast.makeText(WallpaperActivityPreview.this, getString(ok ? R.string.wall_paper_select_successful : R.string.wallpaper_pick_failed), Toast.LENGTH_SHORT).show();
            isApplying = false;
        }
    }
}
