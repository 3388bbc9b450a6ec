package com.welrovan.ios.activity.settings;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.adapter.AdapterWallpaper;

import java.io.InputStream;

/**
 * Wallpaper gallery: a two-column grid of the built-in backgrounds (AdapterWallpaper), each tile
 * opening WallpaperActivityPreview. The add icon picks an image from the device and sets it as the
 * home-screen wallpaper.
 */
public class WallpaperActivity extends AppCompatActivity {

    /**
     * Request code of the image picker opened by the add icon.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1301;

    @BindView(R.id.wallpaper_activity_rcView)
    RecyclerView recyclerView;
    @BindView(R.id.wallpaper_activity_ivBack)
    ImageView ivBack;
    @BindView(R.id.wallpaper_activity_ivAdd)
    ImageView ivAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar (API 23+), OR-ed in like the other settings screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.wallpaper_activity);
        ButterKnife.bind(this);

        // AdapterWallpaper sizes each tile to half the screen width, so two columns fill a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AdapterWallpaper(this));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            }
        });
    }

    /**
     * Receives the picked image and applies it in the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new SetWallpaperFromUri(data.getData()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Streams the picked image into WallpaperManager off the UI thread (home screen only on API 24+,
     * as the preview does), then reports the outcome with a toast.
     */
    class SetWallpaperFromUri extends AsyncTask<Void, Void, Boolean> {
        private final Uri uri;

        SetWallpaperFromUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                if (inputStream == null) return false;
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setStream(inputStream, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setStream(inputStream);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                Toast.makeText(WallpaperActivity.this, getString(R.string.wall_paper_select_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WallpaperActivity.this, getString(R.string.wallpaper_pick_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
