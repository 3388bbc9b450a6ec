/*
 * Shows contacts from a list as suggestion rows in the slide menu, at most four rows or, after
 * changeShowMore, eight. Each row loads the contact's thumbnail through Glide. When no photo
 * loads, it shows the name's first letter instead. A tap opens the contact with a view intent if
 * some app can handle it, then notifies the listener. Callers fill the list from getContactList
 * and refresh the adapter themselves.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestlauncher.base.view.TextViewExt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.model.ContactItem;
import com.welrovan.ios.util.AppSettings;

import java.util.ArrayList;

public class SlideMenuContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_item_ivIcon)
        ImageView ivIcon;
        @BindView(R.id.suggestion_item_tvIcon)
        TextViewExt tvIcon;
        @BindView(R.id.suggestion_item_tvLabel)
        TextView tvLabel;
        /**
         * The Glide target of this row's latest load, kept so the next bind can clear it before
         * starting another.
         */
        SimpleTarget<Drawable> iconTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is checked because getAdapterPosition gives -1 for a row with
                    // no bound position.
                    if (getAdapterPosition() >= 0 && contactList.size() > getAdapterPosition()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, contactList.get(getAdapterPosition()).getUriPerson());
                        // startActivity would throw if no activity could handle the intent, so it
                        // is sent only when one resolves.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                    // Runs on every tap, whether or not a contact was opened.
                    if (slideMenuContactsListener != null) {
                        slideMenuContactsListener.onClick();
                    }
                }
            });

            ButterKnife.bind(this, itemView);

            // The photo and the letter view both get the icon size setting as width and height; if
            // either lacks RelativeLayout params the cast throws and everything after it in this
            // block is skipped.
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = AppSettings.get().getIconSize();
                layoutParams.height = AppSettings.get().getIconSize();
                ivIcon.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams letterLayoutParams = (RelativeLayout.LayoutParams) tvIcon.getLayoutParams();
                letterLayoutParams.width = AppSettings.get().getIconSize();
                letterLayoutParams.height = AppSettings.get().getIconSize();
                tvIcon.setLayoutParams(letterLayoutParams);
            } catch (Exception ignored) {

            }
        }
    }

    private boolean isShowMore = false;
    /**
     * Returned as is by getContactList, so the adapter shows whatever callers put here once they
     * notify it.
     */
    private ArrayList<ContactItem> contactList = new ArrayList<>();
    private SlideMenuContactsListener slideMenuContactsListener;

    /**
     * Used both for Glide requests and to start the contact activity.
     */
    private Context context;

    public SlideMenuContacts(Context context) {
        this.context = context;
    }

    /**
     * Toggles between the four and eight row caps, redraws all rows and returns true when the list
     * is now expanded.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;
        notifyDataSetChanged();

        return isShowMore;
    }

    public ArrayList<ContactItem> getContactList() {
        return contactList;
    }

    public void setSlideMenuContactsListener(SlideMenuContactsListener slideMenuContactsListener) {
        this.slideMenuContactsListener = slideMenuContactsListener;
    }

    @Override
    public int getItemCount() {
        // Five contacts, for example, give four rows collapsed and five expanded.
        if (isShowMore) {
            return contactList.size() < 8 ? contactList.size() : 8;
        } else {
            return contactList.size() < 4 ? contactList.size() : 4;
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

        ContactItem contactItem = contactList.get(position);
        viewHolder.tvLabel.setText(contactItem.getName());

        // The photo loads circle-cropped; success hides the letter view, and failure shows the
        // name's first letter in its place. The row's earlier load is cleared first, so a late
        // result for the contact it showed before cannot land on this one.
        Glide.with(context).clear(viewHolder.iconTarget);
        viewHolder.iconTarget = Glide.with(context)
                .load(contactItem.getUriThumbnail())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.ic_person_white_48dp))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A loaded photo hides the letter view, so only the circle-cropped image
                        // shows.
                        viewHolder.tvIcon.setVisibility(View.GONE);
                        viewHolder.ivIcon.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The base call runs first; then the letter view is shown and the photo
                        // view is emptied.
                        super.onLoadFailed(errorDrawable);

                        viewHolder.tvIcon.setVisibility(View.VISIBLE);

                        try {
                            // A null or empty name throws here, and the catch leaves the letter
                            // view's earlier text in place.
                            viewHolder.tvIcon.setText(contactItem.getName().substring(0,1));
                        } catch (Exception e) {}
                        viewHolder.ivIcon.setImageDrawable(null);
                    }
                });
    }
}
