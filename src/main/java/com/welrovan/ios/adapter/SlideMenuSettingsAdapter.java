/*
 * Lists slide menu sections in the settings screen, each row with an action button and a drag
 * handle. The list is the caller's own, not a copy, so reordering it in onMove also reorders the
 * caller's list. Pressing a handle tells the listener which holder to drag, and tapping the action
 * button hands it that row's SlideMenuItem. The isUsing flag, fixed at construction, picks a
 * remove button for sections in use, or an add button with no handle image for the rest.
 */
package com.welrovan.ios.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.core.model.SlideMenuItem;

import java.util.ArrayList;

public class SlideMenuSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_settings_slide_menu_ivAction)
        ImageView ivAction;
        @BindView(R.id.activity_settings_slide_menu_icon)
        ImageView ivIcon;
        @BindView(R.id.activity_settings_slide_menu_tvName)
        TextViewExt tvName;
        @BindView(R.id.activity_settings_slide_menu_ivMove)
        ImageView ivMove;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only the press fires onClickMove; returning false leaves the event
                    // unconsumed, so the view's normal touch handling goes on.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (slideMenuSettingsAdapterListener != null) {
                            slideMenuSettingsAdapterListener.onClickMove(ViewHolder.this);
                        }
                    }
                    return false;
                }
            });

            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 for a row with no bound position, hence the
                    // bounds check before list.get.
                    if (getAdapterPosition() >= 0 && list.size() > getAdapterPosition() && slideMenuSettingsAdapterListener != null) {
                        slideMenuSettingsAdapterListener.onClickAction(list.get(getAdapterPosition()));
                    }
                }
            });
            // Set once per holder rather than on each bind, which holds because isUsing is
            // assigned only in the constructor.
            if (isUsing) {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_remove);
            } else {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_add);
                ivMove.setImageDrawable(null);
            }
        }
    }

    private SlideMenuSettingsAdapterListener slideMenuSettingsAdapterListener;
    private ArrayList<SlideMenuItem> list = new ArrayList<>();
    private Context context;
    /**
     * True for the in-use list, whose rows show remove and a drag handle; false shows add with the
     * handle image cleared.
     */
    private boolean isUsing = true;

    /**
     * The passed list replaces the field's initial empty list and is used directly.
     */
    public SlideMenuSettingsAdapter(Context context, ArrayList<SlideMenuItem> list, boolean isUsing) {
        this.context = context;
        this.list = list;
        this.isUsing = isUsing;
    }

    public void setSlideMenuSettingsAdapterListener(SlideMenuSettingsAdapterListener slideMenuSettingsAdapterListener) {
        this.slideMenuSettingsAdapterListener = slideMenuSettingsAdapterListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_slide_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        SlideMenuItem item = list.get(position);
        viewHolder.tvName.setText(item.getName());

        // Ids 1 to 3 map to the apps, contacts and weather icons; any other id falls back to the
        // launcher icon.
        switch (item.getId()) {
            case 1: // apps
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_icon_apps);
                break;

            case 2: // contacts
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_icon_contacts);
                break;

            case 3: // weather
                viewHolder.ivIcon.setImageResource(R.drawable.slide_menu_ic_weather);
                break;

            default:
                viewHolder.ivIcon.setImageResource(R.drawable.ic_app_launcher);
                break;
        }
    }

    /**
     * Moves the row on screen and its entry in the shared list the same way, also when a fast drag
     * passes several rows at once.
     */
    public void onMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both positions are read before notifyItemMoved, which already reports the moved ones.
        int from = viewHolder.getAdapterPosition(), to = target.getAdapterPosition();
        notifyItemMoved(from, to);
        // For example, with list A B C D, from 0 and to 2: removing A gives B C D, and adding it
        // at 2 gives B C A D, the same order the move shows on screen.
        list.add(to, list.remove(from));
    }
}
