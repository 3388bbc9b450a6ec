/*
 * Shows the first few apps of a list as tappable suggestion rows in the slide menu, at most four
 * rows or, once expanded, eight. Callers fill the list returned by getAppList and refresh the
 * adapter, and changeShowMore flips the cap. A tap hands the row's Item to the registered
 * listener. A long press hides the keyboard and opens the item's popup, whose edit choice closes
 * the slide menu. Each row's icon is sized from the icon size setting, and the default clock app
 * gets a fixed drawable instead of a loaded one.
 */
package com.welrovan.ios.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.interfaces.IconProvider;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.core.util.PopupWindowExt;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;

public class SlideMenuApplications extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the row cap in getItemCount: eight when true, four when false.
     */
    private boolean isShowMore = false;
    /**
     * Returned as is by getAppList, so callers edit this same list; the adapter learns of changes
     * only through a notify call.
     */
    private ArrayList<Item> appList = new ArrayList<>();
    private SlideMenuApplicationsListener slideMenuApplicationsListener;

    /**
     * Cast to Activity for the long-press popup, so the adapter must be built with an Activity
     * context or that cast throws.
     */
    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.suggestion_item_tvLabel)
        TextView tvLabel;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 while the row has no bound position, so both
                    // bounds are checked before indexing the list.
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0 && slideMenuApplicationsListener != null) {
                        slideMenuApplicationsListener.onClick(appList.get(getAdapterPosition()));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (appList.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                        if (Home.launcher != null) {
                            Home.launcher.hideKeyboard();
                        }

                        PopupWindowExt.showPopupWindow((Activity) context, view, appList.get(getAdapterPosition()), new PopupWindowExt.PopupWindowExtListener() {
                            @Override
                            public void onClickLaunch() {

                            }

                            @Override
                            public void onClickInfor() {

                            }

                            @Override
                            public void onClickEdit(Item item) {
                                if (Home.launcher != null) {
                                    Home.launcher.closeSlideMenu();
                                }
                            }

                            @Override
                            public void onClickUnistall() {

                            }
                        }, true);
                    }

                    // Consumed, so lifting the finger after the popup opens does not also click.
                    return true;
                }
            });

            ButterKnife.bind(this, itemView);

            // The cast only works when the icon sits in a RelativeLayout; otherwise the exception
            // is swallowed and the icon keeps its size from the layout file.
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);
            } catch (Exception ignored) {

            }
        }
    }

    public SlideMenuApplications(Context context) {
        this.context = context;
    }

    /**
     * Flips between the four and eight row caps, redraws all rows and returns the new state, true
     * meaning expanded.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();

        return isShowMore;
    }

    public ArrayList<Item> getAppList() {
        return appList;
    }

    public void setSlideMenuApplicationsListener(SlideMenuApplicationsListener slideMenuApplicationsListener) {
        this.slideMenuApplicationsListener = slideMenuApplicationsListener;
    }

    @Override
    public int getItemCount() {
        // For example, ten apps give four rows collapsed and eight expanded, while three apps give
        // three rows either way.
        if (isShowMore) {
            return appList.size() < 8 ? appList.size() : 8;
        } else {
            return appList.size() < 4 ? appList.size() : 4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_slide_menu_suggestion_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Item item = appList.get(position);
        viewHolder.tvLabel.setText(item.getLabel()); // name app

        // custom icon for the default clock app
        if (Definitions.packageNameDefaultApps.size() > 8 && item.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            // Reached only when the default package list has more than eight entries, so get(8)
            // cannot go out of range; the drawable then follows the iOS mode flag.
            if (App.get().isIOS()) {
                viewHolder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            } else {
                viewHolder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
            }
        } else if (item.getIconProvider() != null) {
            // Loads at the same pixel size the holder constructor gave the image view.
            item.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, AppSettings.get().getIconSize(), viewHolder.ivIcon, null);
        }
    }
}
