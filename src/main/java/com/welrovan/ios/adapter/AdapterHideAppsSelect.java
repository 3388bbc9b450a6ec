/*
 * Shows a checklist of apps where tapping a row flips its HideAppItem between ItemState.Gone and
 * Visible, and a check mark marks the rows that are Gone. The adapter keeps the caller's list and
 * writes each new state onto its items, so the caller reads the selection from those same objects.
 * Icons are set during bind, and the package at index 8 of Definitions.packageNameDefaultApps gets
 * a bundled clock drawable, as in AdapterHideApps.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.core.model.Item;
import com.welrovan.ios.core.util.Definitions;
import com.welrovan.ios.model.HideAppItem;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;

public class AdapterHideAppsSelect extends RecyclerView.Adapter<AdapterHideAppsSelect.AppSearchViewHolder> {

    private Context context;

    private ArrayList<HideAppItem> appList;

    public AdapterHideAppsSelect(Context context, ArrayList<HideAppItem> appList) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public AppSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_hide_app_select_item, parent, false);
        return new AppSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppSearchViewHolder holder, int position) {
        // position is below getItemCount, which equals appList.size(), so this get stays in range.
        HideAppItem item = appList.get(position);

        Item iItem = item.getItem();

        // Rows whose HideAppItem has no Item are shown empty, not with a recycled row's app.
        if (iItem == null) {
            holder.ivIcon.setImageDrawable(null);
            holder.tvLabel.setText(null);
            holder.ivCheck.setVisibility(View.GONE);
            return;
        }

        if (iItem.getPackageName().equals(Definitions.packageNameDefaultApps.get(8))) {
            if (App.get().isIOS()) {
                holder.ivIcon.setImageResource(R.drawable.ic_ios_clock_kim);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_android_clock_kim);
            }
        } else {
            // The drawable is returned by this call, so the icon is set before bind returns rather
            // than by a later callback.
            holder.ivIcon.setImageDrawable(iItem.getIconProvider().getDrawableSynchronously(-1));
        }

        holder.tvLabel.setText(iItem.getLabel());

        try {
            // Gone shows the check mark and any other state hides it; if getState throws, the
            // visibility stays as the recycled row left it.
            if (item.getState() == Definitions.ItemState.Gone) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    class AppSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public ImageView ivCheck;
        public TextView tvLabel;

        public AppSearchViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means the row currently has no adapter position, and indexing with it
                    // would throw.
                    if (getAdapterPosition() < 0) {
                        return;
                    }

                    if (getAdapterPosition() < appList.size()) {
                        HideAppItem item = appList.get(getAdapterPosition());

                        try {
                            // Any state other than Gone becomes Gone, so one tap on a Visible row
                            // marks it and a second tap unmarks it.
                            if (item.getState() == Definitions.ItemState.Gone) {
                                item.setState(Definitions.ItemState.Visible);
                            } else {
                                item.setState(Definitions.ItemState.Gone);
                            }
                        } catch (Exception ignore) {
                        }

                        // Rebinds every row, not just the tapped one, so the check mark redraws
                        // from the new state.
                        notifyDataSetChanged();
                    }
                }
            });

            ivIcon = itemView.findViewById(R.id.activity_settings_hide_app_select_item_ivIcon);
            ivCheck = itemView.findViewById(R.id.activity_settings_hide_app_select_item_ivCheck);
            tvLabel = itemView.findViewById(R.id.activity_settings_hide_app_select_item_tvLabel);

            //Resize IconView
            try {
                // If a cast throws, the sizing steps after it are skipped and those views keep
                // their layout sizes.
                RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                rll.width = AppSettings.get().getIconSize();
                rll.height = AppSettings.get().getIconSize();

                ivIcon.setLayoutParams(rll);

                RelativeLayout.LayoutParams rlc = (RelativeLayout.LayoutParams) ivCheck.getLayoutParams();
                // The check mark is the icon size divided by 2.5, truncated to int: an icon size
                // of 100 gives 40, and 99 gives 39.
                rlc.width = (int) (AppSettings.get().getIconSize() / 2.5f);
                rlc.height = (int) (AppSettings.get().getIconSize() / 2.5f);

                ivCheck.setLayoutParams(rlc);
            } catch (Exception ignore) {
            }
        }
    }
}
