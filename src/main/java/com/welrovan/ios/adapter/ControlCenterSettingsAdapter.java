/*
 * Shows a list of control center items, each with an icon chosen by item id, a name, an action
 * button and a drag handle. The adapter works directly on the caller's list: onMove reorders it,
 * and a tap on the action button hands that row's item to the listener. Pressing the drag handle
 * reports the holder to the listener, which can then start a drag that comes back here as onMove
 * calls. The isUsing flag chooses between remove rows with a handle and add rows without one.
 */
package com.welrovan.ios.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.welrovan.ios.core.model.ControlCenterItem;

import java.util.ArrayList;
import java.util.Random;

public class ControlCenterSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ControlCenterItem> list = new ArrayList<>();
    private boolean isUsing = true;
    private ControlCenterSettingsAdapterListener controlCenterSettingsAdapterListener;

    /**
     * Stores the given list itself, so reorders made by onMove show up in the caller's list.
     */
    public ControlCenterSettingsAdapter(Context context, ArrayList<ControlCenterItem> list, boolean isUsing) {
        this.context = context;
        this.list = list;
        this.isUsing = isUsing;
    }

    public void setControlCenterSettingsAdapterListener(ControlCenterSettingsAdapterListener controlCenterSettingsAdapterListener) {
        this.controlCenterSettingsAdapterListener = controlCenterSettingsAdapterListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlCenterSettingsAdapter.ViewHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_settings_control_center_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ControlCenterSettingsAdapter.ViewHolder viewHolder = ((ControlCenterSettingsAdapter.ViewHolder) holder);
        ControlCenterItem controlCenterItem = list.get(position);
        viewHolder.tvName.setText(controlCenterItem.getName());
        // Ids 1 to 8 each map to one control icon; any other id falls back to the launcher icon.
        switch (controlCenterItem.getId()) {
            case 1:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_flash_off);
                break;
            case 2:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_location_on);
                break;
            case 3:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
                break;
            case 4:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_camera);
                break;
            case 5:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_alarm);
                break;
            case 6:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_calendar);
                break;
            case 7:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_battery);
                break;
            case 8:
                viewHolder.ivIcon.setImageResource(R.drawable.control_center_ic_calculator);
                break;
            default:
                viewHolder.ivIcon.setImageResource(R.drawable.ic_app_launcher);

        }
        // Each bind paints the icon background a new random colour, with components from 0 to 254,
        // so a row's colour changes whenever it is rebound. A background that is not a
        // GradientDrawable is left as it is.
        try {
            ((GradientDrawable) viewHolder.ivIcon.getBackground()).setColor(Color.rgb(new Random().nextInt(255), new Random().nextInt(255), new Random().nextInt(255)));
        } catch (Exception e) {
        }
    }

    /**
     * Moves the row on screen and its entry in the list the same way, also when a fast drag passes
     * several rows at once.
     */
    public void onMove(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Both positions are read before notifyItemMoved, which already reports the moved ones.
        int from = sourceViewHolder.getAdapterPosition(), to = targetViewHolder.getAdapterPosition();
        notifyItemMoved(from, to);
        // Removes the item, then inserts it at the target. Moving index 1 to 3 in [A, B, C, D, E]
        // gives [A, C, D, B, E], which matches the move reported above.
        list.add(to, list.remove(from));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_settings_cc_item_icon)
        ImageView ivIcon;
        @BindView(R.id.activity_settings_cc_item_tvName)
        TextViewExt tvName;
        @BindView(R.id.activity_settings_cc_item_icMove)
        ImageView ivMove;
        @BindView(R.id.activity_settings_cc_item_ivAction)
        ImageView ivAction;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Pressing the handle reports this holder as soon as the finger goes down. Returning
            // false leaves the touch unconsumed for other handlers.
            ivMove.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (controlCenterSettingsAdapterListener != null) {
                            controlCenterSettingsAdapterListener.onClickMove(ViewHolder.this);
                        }
                    }

                    return false;
                }
            });

            ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps while the row has no adapter position or points past the end of
                    // the list.
                    if (getAdapterPosition() < 0 || list.size() <= getAdapterPosition())
                        return;
                    if (controlCenterSettingsAdapterListener != null) {
                        controlCenterSettingsAdapterListener.onClickAction(list.get(getAdapterPosition()));
                    }
                }
            });
            // Set once per holder, since isUsing is fixed for the adapter. Used rows get a remove
            // icon and keep the handle; unused rows get an add icon and lose the handle image.
            if (isUsing) {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_remove);
            } else {
                ivAction.setImageResource(R.drawable.slide_menu_settings_iv_add);
                ivMove.setImageDrawable(null);
            }
        }
    }

}
