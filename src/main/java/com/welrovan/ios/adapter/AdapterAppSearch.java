/*
 * Shows app search results, capped at 8 rows or at 16 when expanded, and launches the tapped app
 * or opens a menu for it. The owner fills the list returned by getAppList and notifies the adapter
 * itself, while changeShowMore flips the cap and redraws every row. A tap starts the app, asks the
 * listener to hide the search and logs an event. A long press tells the listener a menu is
 * showing, then opens PopupWindowExt, whose four callbacks each hide the search.
 */
package com.welrovan.ios.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bestlauncher.base.BaseApplication;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.interfaces.IconProvider;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.PopupWindowExt;
import com.welrovan.ios.core.util.Tool;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;

public class AdapterAppSearch extends RecyclerView.Adapter<AdapterAppSearch.AppSearchViewHolder> {

    private ArrayList<Item> appList = new ArrayList<>();
    private Home activity;
    private AdapterAppSearchListener adapterAppSearchListener;

    public AdapterAppSearch(Home activity, AdapterAppSearchListener listener) {
        this.activity = activity;
        this.adapterAppSearchListener = listener;
    }

    /**
     * Read by getItemCount; setting it directly skips the redraw that changeShowMore performs.
     */
    public boolean isShowMore = false;

    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();
        return isShowMore;
    }

    /**
     * The live list, not a copy: callers that change it must notify the adapter themselves.
     */
    public ArrayList<Item> getAppList() {
        return appList;
    }

    @Override
    public int getItemCount() {
        // For example, 10 results give 8 rows collapsed and 10 expanded, while 20 results give 8
        // and 16.
        if(isShowMore)
            return appList.size() < 16 ? appList.size() : 16;
        else return appList.size() < 8 ? appList.size() : 8;
    }

    @NonNull
    @Override
    public AppSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because it is inflated with no parent, the row root's layout attributes from XML are not
        // applied, and RecyclerView supplies its default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bar_new_activity_item, null);
        return new AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppSearchViewHolder holder, int position) {
        Item item = appList.get(position);
        // The app at index 8 of the default package list gets a bundled drawable, chosen by App's
        // iOS mode, in place of its provider's icon.
        if (item.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            if (App.get().isIOS()) {
                holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
            }
        } else {
            // Other icons load through the item's provider at the configured icon size; with no
            // provider, no icon is loaded.
            if (item.getIconProvider() != null)
                item.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, AppSettings.get().getIconSize(), holder.ivIcon, null);
        }

        // The colour is set on every bind, white on a dark wallpaper and black otherwise, because
        // holders are reused.
        if (AppSettings.get().isDarkWallpaper()) {
            holder.tvLabel.setTextColor(Color.WHITE);
        } else {
            holder.tvLabel.setTextColor(Color.BLACK);
        }
        holder.tvLabel.setText(item.getLabel());
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;

        public TextView tvLabel;

        public AppSearchViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position can be -1 or out of date after the list changes, so it
                    // is range-checked before indexing.
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        Tool.startApp(activity, appList.get(getAdapterPosition()).getIntent());
                        if (adapterAppSearchListener != null) {
                            adapterAppSearchListener.onGoneSearch();
                        }
                        // A failure in event logging, including the cast, is swallowed; the app
                        // has already been started by then.
                        try {
                            BaseApplication app = (BaseApplication) activity.getApplication();
                            app.putEvents("custom_events_icon_search_bar");
                        } catch (Exception e) {

                        }
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        if (adapterAppSearchListener != null) {
                            adapterAppSearchListener.onShowMenu();
                        }

                        // All four popup callbacks react the same way, by asking the listener to
                        // hide the search; the item passed to onClickEdit is not used here.
                        PopupWindowExt.showPopupWindow(activity, view, appList.get(getAdapterPosition()), new PopupWindowExt.PopupWindowExtListener() {
                            @Override
                            public void onClickLaunch() {
                                if (adapterAppSearchListener != null) {
                                    adapterAppSearchListener.onGoneSearch();
                                }
                            }

                            @Override
                            public void onClickEdit(Item item) {
                                if (adapterAppSearchListener != null) {
                                    adapterAppSearchListener.onGoneSearch();
                                }
                            }

                            @Override
                            public void onClickInfor() {
                                if (adapterAppSearchListener != null) {
                                    adapterAppSearchListener.onGoneSearch();
                                }
                            }

                            @Override
                            public void onClickUnistall() {
                                if (adapterAppSearchListener != null) {
                                    adapterAppSearchListener.onGoneSearch();
                                }
                            }
                        }, true);
                    }
                    // Consumed, so lifting the finger after the popup opens does not also click.
                    return true;
                }
            });
            // These two views are looked up directly by id rather than through ButterKnife.
            ivIcon = view.findViewById(R.id.search_bar_new_activity_item_ivIcon);
            tvLabel = view.findViewById(R.id.tvLabel);
            try {
                // Sizes the icon to the configured square size; if the icon's layout params are
                // not RelativeLayout params, the exception is swallowed and the XML size stays.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                params.width = AppSettings.get().getIconSize();
                params.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(params);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Delegates to the static PopupWindowExt.closeMenu and uses none of this adapter's state.
     */
    public void closeMenu() {
        PopupWindowExt.closeMenu();
    }
}
