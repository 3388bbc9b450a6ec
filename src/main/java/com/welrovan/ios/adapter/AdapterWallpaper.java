/*
 * Shows every wallpaper in Constant.BG as a half-screen-wide tile loaded with Glide. Tapping a
 * tile opens WallpaperActivityPreview and passes the tile's index as the "position" extra. Tile
 * size comes from the application's real screen width, so the application must be a
 * MainApplication.
 */
package com.welrovan.ios.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.settings.WallpaperActivity;
import com.welrovan.ios.activity.settings.WallpaperActivityPreview;
import com.welrovan.ios.core.MainApplication;
import com.welrovan.ios.util.Constant;

public class AdapterWallpaper extends RecyclerView.Adapter<AdapterWallpaper.AppSearchViewHolder> {
    private WallpaperActivity wallpaperActivity;
    private MainApplication application;

    public AdapterWallpaper(WallpaperActivity activity) {
        wallpaperActivity = activity;
        application = (MainApplication) activity.getApplication();

    }

    @Override
    public AdapterWallpaper.AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's width and height attributes are not
        // applied; the tile size is set on the image below instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_activity_item, null);
        return new AdapterWallpaper.AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterWallpaper.AppSearchViewHolder holder, final int position) {
        // Glide bound to the activity stops loading when that activity is destroyed.
        Glide.with(wallpaperActivity)
                .load(Constant.BG[position])
                .into(holder.ivWallpaper);

    }


    @Override
    public int getItemCount() {
        return Constant.BG.length;
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivWallpaper;

        public AppSearchViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only indexes below the array length open the preview.
                    if (Constant.BG.length > getAdapterPosition()) {
                        Intent intent = new Intent(wallpaperActivity, WallpaperActivityPreview.class);
                        intent.putExtra("position", getAdapterPosition());
                        wallpaperActivity.startActivity(intent);
                    }
                }
            });
            ivWallpaper = view.findViewById(R.id.ivWallpaperNew);
            // Tiles take half the real screen width and a 9:16 portrait height. At 1080 px wide
            // that is 540 by 1080 * 16 / 9 / 2 = 960 px. Multiplying before dividing keeps integer
            // precision.
            ivWallpaper.getLayoutParams().width = application.getWidthPixelsReal() / 2;
            ivWallpaper.getLayoutParams().height = ((application.getWidthPixelsReal() * 16 / 9)) / 2;

        }

    }


}
