/*
 * Lists apps for the hide-apps settings with one extra tile after them for adding more, and
 * reports only taps on that tile through AdapterHideAppsListener. Each app row shows its label and
 * an icon sized to the launcher's icon-size setting. The package at index 8 of
 * Definitions.packageNameDefaultApps gets a bundled clock drawable in iOS or Android style, while
 * every other app has its icon pushed asynchronously by its icon provider into an impleIconDrawer.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.interfaces.IconDrawer;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;

public class AdapterHideApps extends RecyclerView.Adapter<AdapterHideApps.AppSearchViewHolder> {

    private Context context;

    private AdapterHideAppsListener adapterHideAppsListener;
    /**
     * Kept by reference, so the caller's changes to the list appear here after a notify call.
     */
    private ArrayList<App> appList;

    public AdapterHideApps(Context context, ArrayList<App> appList, AdapterHideAppsListener adapterHideAppsListener) {
        this.appList = appList;
        this.context = context;
        this.adapterHideAppsListener = adapterHideAppsListener;
    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_new_activity_item, null);
        return new AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        // The position equal to appList.size() is the add tile: with 4 apps, rows 0 to 3 are apps
        // and row 4 is the tile.
        if (position < appList.size()) {
            App app = appList.get(position);

            //Change icon
            if (app.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
                if (com.welrovan.ios.App.get().isIOS()) {
                    holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
                }
            } else {
                // The drawer wraps this holder's ImageView, and the icon provider calls back into
                // it once the drawable is ready.
                app.getIconProvider().loadIconIntoIconDrawer(new impleIconDrawer(holder.ivIcon), -1, 0);
            }

            holder.tvLabel.setText(app.getLabel());
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_add_box_black_48dp);
            holder.tvLabel.setText(context.getString(R.string.settings_hide_apps_add));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile, so an empty list still shows the tile.
        return appList.size() + 1;
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvLabel;

        public AppSearchViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add tile reacts; -1 for a row without a position never equals the
                    // size, so such taps are ignored.
                    if (getAdapterPosition() == appList.size()) {
                        if (adapterHideAppsListener != null) {
                            adapterHideAppsListener.onClickAdd();
                        }
                    }
                }
            });

            ivIcon = itemView.findViewById(R.id.search_bar_new_activity_item_ivIcon);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvLabel.setTextColor(Color.BLACK);

            //Resize IconView
            try {
                // Sizes the icon to the icon-size setting in both dimensions; if the layout params
                // are not RelativeLayout params the cast throws and the view keeps its layout
                // size.
                RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                rll.width = AppSettings.get().getIconSize();
                rll.height = AppSettings.get().getIconSize();

                ivIcon.setLayoutParams(rll);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Sets whatever icon the provider delivers on its ImageView; the generation value is not
     * checked, and a clear leaves the current drawable in place.
     */
    class impleIconDrawer implements IconDrawer {
        private ImageView ivIcon;

        impleIconDrawer(ImageView ivIcon) {
            this.ivIcon = ivIcon;
        }

        @Override
        public void onIconCleared(Drawable placeholder, int generation) {

        }

        @Override
        public void onIconAvailable(Drawable icon, int generation) {
            ivIcon.setImageDrawable(icon);
        }
    }
}
