/*
 * Shows each App in the given list as an icon and reports taps by row position to the listener.
 * Each icon comes through the app's icon provider, which hands the drawable to a one-off callback
 * that puts it into the row's image.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.interfaces.App;
import com.welrovan.ios.core.interfaces.IconDrawer;

import java.util.ArrayList;

public class SelectIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<App> list;
    private SelectIconAdapterListener selectIconAdapterListener;

    public SelectIconAdapter(Context context, ArrayList<App> list, SelectIconAdapterListener selectIconAdapterListener) {
        this.context = context;
        this.list = list;
        this.selectIconAdapterListener = selectIconAdapterListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_icon_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);

        // The callback fills the image only when an icon becomes available; a cleared icon leaves
        // the row's image unchanged.
        list.get(position).getIconProvider().loadIconIntoIconDrawer(new IconDrawer() {
            @Override
            public void onIconAvailable(Drawable drawable, int size) {
                viewHolder.ivIcon.setImageDrawable(drawable);
            }

            @Override
            public void onIconCleared(Drawable placeholder, int size) {

            }
        }, -1, 0);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at each call, so the adapter must be notified after
        // the caller changes the list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectIconAdapterListener != null) {
                        // Passes only the row's current adapter position, read at the time of the
                        // tap, not the App itself.
                        selectIconAdapterListener.onClick(getAdapterPosition());
                    }
                }
            });

            ivIcon = view.findViewById(R.id.select_icon_item_iv);
        }
    }
}
