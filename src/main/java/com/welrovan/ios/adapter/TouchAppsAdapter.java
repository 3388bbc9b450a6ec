/*
 * Shows a list of apps as rows of icon plus label in a RecyclerView and reports a tapped app to a
 * listener. The adapter reads the caller's list directly, so getItemCount and the click handler
 * see any change the caller makes to it. Each row's ViewHolder sets its click handler and binds
 * its views in its constructor, and onBindViewHolder then fills those views from the app at that
 * position.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.interfaces.IconProvider;
import com.welrovan.ios.util.AppManager;

import java.util.ArrayList;

public class TouchAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AppManager.App> listApps = new ArrayList<>();
    private Context context;
    private TouchAppsAdapterListener touchAppsAdapterListener;

    public TouchAppsAdapter(Context context, TouchAppsAdapterListener touchAppsAdapterListener, ArrayList<AppManager.App> listApps) {
        this.context = context;
        // The empty default list is replaced by the caller's list, so a null argument here makes
        // getItemCount throw on first use.
        this.listApps = listApps;
        this.touchAppsAdapterListener = touchAppsAdapterListener;
    }


    @Override
    public int getItemCount() {
        return listApps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.touch_choose_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        AppManager.App app = listApps.get(position);

        itemHolder.tvLabel.setText(app.getLabel());
        if (app.getIconProvider() != null) {
            app.getIconProvider().loadIcon(IconProvider.IconTargetType.ImageView, -1, itemHolder.ivIcon, null);
        } else {
            // Apps without an icon provider get only their label, not a recycled row's icon.
            itemHolder.ivIcon.setImageDrawable(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.touch_choose_app_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.touch_choose_app_item_tvLabel)
        TextViewExt tvLabel;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (touchAppsAdapterListener != null) {
                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row is
                        // being removed or laid out again, and the list may have shrunk since the
                        // row was bound, so both bounds are checked before reading the list.
                        if (listApps.size() > getAdapterPosition() && getAdapterPosition() >= 0) {
                            touchAppsAdapterListener.onClick(listApps.get(getAdapterPosition()));
                        }
                    }
                }
            });
            // Binding runs after the listener is set and fills ivIcon and tvLabel before any
            // onBindViewHolder call can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}
