/*
 * Feeds a RecyclerView with contact rows that show a round photo or the name's first letter, the
 * name and number, and call and SMS buttons, all drawn from contactList. At most three contacts
 * are shown, or six once changeShowMore has flipped isShowMore, whatever the list's size. Each
 * bind starts a Glide load whose target is kept on the holder, so the next bind of that row can
 * cancel it. Taps on a row or its icons find the contact by adapter position, start a matching
 * activity if one exists, and then notify the optional AdapterContactsListener.
 */
package com.welrovan.ios.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

public class AdapterContacts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chooses the row cap in getItemCount: false allows three rows, true allows six.
     */
    public boolean isShowMore = false;
    private AdapterContactsListener adapterContactsListener;
    /**
     * Starts empty; the shown code only changes its contents through the live reference
     * getContactList returns, and RecyclerView sees such changes only after a notify call.
     */
    private ArrayList<ContactItem> contactList = new ArrayList<>();
    private Context context;

    public AdapterContacts(Context context) {
        this.context = context;
    }

    /**
     * Flips the cap and rebinds every row, which also resets the divider that the old last row had
     * hidden; returns the new value.
     */
    public boolean changeShowMore() {
        isShowMore = !isShowMore;

        notifyDataSetChanged();

        return isShowMore;
    }

    public void setAdapterContactsListener(AdapterContactsListener adapterContactsListener) {
        this.adapterContactsListener = adapterContactsListener;
    }

    public ArrayList<ContactItem> getContactList() {
        return contactList;
    }

    @Override
    public int getItemCount() {
        // Caps the list size: with 10 contacts this gives 3, or 6 when expanded, and with 2
        // contacts it gives 2 either way.
        if (isShowMore) {
            return contactList.size() < 6 ? contactList.size() : 6;
        } else {
            return contactList.size() < 3 ? contactList.size() : 3;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_bar_new_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // position stays below getItemCount, which never exceeds contactList.size(), so this get
        // stays in range.
        ContactItem contactItem = contactList.get(position);

        /**
         * Thumbnail. The row's earlier load is cleared first, so a late result for the contact it
         * showed before cannot land on this one.
         */
        Glide.with(context).clear(viewHolder.thumbnailTarget);
        // into returns the target it was given, and that target is stored so the next bind of this
        // holder can clear it.
        viewHolder.thumbnailTarget = Glide.with(context).load(contactItem.getUriThumbnail())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.ic_person_white_48dp))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition) {
                        // A photo replaces the letter view; the drawable is set by hand because a
                        // SimpleTarget is not tied to any view.
                        viewHolder.ivThumbnail.setImageDrawable(resource);
                        viewHolder.tvThumbnail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // Without a photo the row shows the contact's first letter in place of the
                        // image, e.g. "Anna" gives "A".
                        viewHolder.ivThumbnail.setImageDrawable(null);
                        viewHolder.tvThumbnail.setVisibility(View.VISIBLE);

                        try {
                            // A null or empty name throws here; the exception is swallowed and the
                            // letter view keeps whatever text it had.
                            viewHolder.tvThumbnail.setText(contactItem.getName().substring(0, 1));
                        } catch (Exception ignore) {
                        }
                    }
                });

        /**
         * TextColor
         */
        if (AppSettings.get().isDarkWallpaper()) {
            viewHolder.tvName.setTextColor(Color.WHITE);
            viewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, com.bestlauncher.base.R.color.white70));
        } else {
            viewHolder.tvName.setTextColor(Color.BLACK);
            viewHolder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, com.bestlauncher.base.R.color.black70));
        }

        /**
         * Name and PhoneNumber
         */
        viewHolder.tvName.setText(contactItem.getName());
        viewHolder.tvPhoneNumber.setText(contactItem.getPhoneNumber());

        /**
         * Line
         */
        if (position == getItemCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static, so its click handlers read the adapter's current contactList, context and
     * listener at the moment of the tap.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_bar_new_contact_item_ivThumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.search_bar_new_contact_item_tvThumbnail)
        TextViewExt tvThumbnail;

        @BindView(R.id.search_bar_new_contact_item_tvName)
        TextView tvName;

        @BindView(R.id.search_bar_new_contact_item_tvPhoneNumber)
        TextView tvPhoneNumber;

        @BindView(R.id.search_bar_new_contact_item_ivCall)
        ImageView ivCall;

        @BindView(R.id.search_bar_new_contact_item_ivSms)
        ImageView ivSms;

        @BindView(R.id.search_bar_new_contact_item_line)
        View line;

        /**
         * Last Glide target started for this row, cleared at the start of the next bind.
         */
        SimpleTarget<Drawable> thumbnailTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while the row has no position, and the list may
                    // have shrunk since binding, so both bounds are checked before indexing.
                    if (getAdapterPosition() >= 0 && contactList.size() > getAdapterPosition()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, contactList.get(getAdapterPosition()).getUriPerson());
                        // The activity is started only when some app resolves the intent, which
                        // avoids an ActivityNotFoundException when no handler is installed.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }

                    // The listener is called after every tap, even when no activity was started or
                    // the position was invalid.
                    if (adapterContactsListener != null) {
                        adapterContactsListener.onClick();
                    }
                }
            });

            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && contactList.size() > getAdapterPosition()) {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in;
                        // it does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactList.get(getAdapterPosition()).getPhoneNumber(), null));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }

                    if (adapterContactsListener != null) {
                        adapterContactsListener.onClick();
                    }
                }
            });

            ivSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0 && contactList.size() > getAdapterPosition()) {
                        // ACTION_VIEW with an sms: URI opens a messaging app addressed to the
                        // contact's number.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contactList.get(getAdapterPosition()).getPhoneNumber(), null));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }

                    if (adapterContactsListener != null) {
                        adapterContactsListener.onClick();
                    }
                }
            });
        }
    }
}
