/*
 * Lists apps with their lock state, mixes ad rows in among them, and toggles an app's lock when
 * its row is tapped. The thumbnail config from App's base config sets the row count, marks which
 * positions are ads, and maps a row position back to an index in the item list, so every lookup
 * into list goes through getRealPosition. A tap flips the item's status in the caller's list,
 * redraws that row and notifies the listener.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.model.AppLockItem;

import java.util.ArrayList;

public class AdapterAppLock extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's own list in the constructor, without a copy, so status changes made
     * on tap are seen by the caller.
     */
    private ArrayList<AppLockItem> list = new ArrayList<>();
    private Context context;
    /**
     * Obtained by casting the application context, so the cast fails if the application is of
     * another class.
     */
    private App application;
    private AdapterAppLockListener adapterAppLockListener;

    public AdapterAppLock(Context context, ArrayList<AppLockItem> appLockItems) {
        this.context = context;
        application = (App) context.getApplicationContext();
        this.list = appLockItems;
    }

    public void setAdapterAppLockListener(AdapterAppLockListener adapterAppLockListener) {
        this.adapterAppLockListener = adapterAppLockListener;
    }

    @Override
    public int getItemCount() {
        // The config turns the item count into the row count, which must cover the ad positions
        // that getItemViewType reports.
        return application.getBaseConfig().getThumnail_config().getSizeList(list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks an ad row and 0 an app row; onCreateViewHolder and onBindViewHolder branch on
        // the same two values.
        if (application.getBaseConfig().getThumnail_config().isAds(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_app_lock_item, parent, false));
        } else {
            return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.bestlauncher.base.R.layout.banner_alone, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Row positions include the ad rows, so each one is mapped to an item index before
            // list is read.
            AppLockItem appLockItem = list.get(application.getBaseConfig().getThumnail_config().getRealPosition(position));
            viewHolder.tvLabel.setText(appLockItem.getApp().getLabel());
            if (appLockItem.isStatus()) {
                viewHolder.ivLock.setImageResource(R.drawable.app_lock_ic_lock_enable);
                // Both branches set the icon and the background, so a recycled holder never keeps
                // the previous item's lock look.
                viewHolder.rlAll.setBackgroundColor(Color.parseColor("#D7FAFF"));
            } else {
                viewHolder.ivLock.setImageResource(R.drawable.app_lock_ic_lock_disable);
                viewHolder.rlAll.setBackgroundColor(Color.TRANSPARENT);
            }
            viewHolder.tvMsg.setText(appLockItem.getMsg());
            // The drawable is fetched synchronously during bind and then handed to Glide to show.
            Glide.with(context).load(appLockItem.getApp().getIconProvider().getDrawableSynchronously(-1)).into(viewHolder.ivIcon);
        } else {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_app_lock_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.activity_app_lock_item_tvLabel)
        TextView tvLabel;
        @BindView(R.id.activity_app_lock_item_tvMsg)
        TextView tvMsg;
        @BindView(R.id.activity_app_lock_item_ivLock)
        ImageView ivLock;
        @BindView(R.id.activity_app_lock_item_child)
        RelativeLayout rlChild;
        @BindView(R.id.activity_app_lock_item_all)
        RelativeLayout rlAll;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rlChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 (NO_POSITION) while layout changes are pending, and
                    // the mapped index may run past the list, so both cases are skipped.
                    if (getAdapterPosition() >= 0 && list.size() > application.getBaseConfig().getThumnail_config().getRealPosition(getAdapterPosition())) {
                        AppLockItem appLockItem = list.get(application.getBaseConfig().getThumnail_config().getRealPosition(getAdapterPosition()));
                        appLockItem.setStatus(!appLockItem.isStatus());
                        // Rebinding this row redraws its lock icon and background for the new
                        // status.
                        notifyItemChanged(getAdapterPosition());
                        if (adapterAppLockListener != null) {
                            adapterAppLockListener.onChange();
                        }
                    }
                }
            });
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        public AdsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
