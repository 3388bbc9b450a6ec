package com.welrovan.ios.adapter;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.model.SbnExt;
import com.welrovan.ios.service.NotificationServiceCustom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The notification list of NotificationCenter and LockScreenNew: one card per app (SbnExt), newest
 * app first. A collapsed card shows its newest notification and a "more" line; tapping the header
 * or that line expands it. Rows open (onClickNotification) or clear their notification. The
 * notification center adds a last row that opens its settings (onClickSettings).
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SETTINGS = 1;

    private Context context;
    private ArrayList<SbnExt> list;
    private NotificationAdapterListener listener;
    private boolean showSettings;

    /**
     * @param list         kept by reference and changed in place by setData/add/remove
     * @param showSettings whether to end the list with the settings row
     */
    public NotificationAdapter(Context context, ArrayList<SbnExt> list, NotificationAdapterListener listener, boolean showSettings) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.showSettings = showSettings;
    }

    /**
     * Groups the active notifications per package, each group newest first, the groups ordered by
     * their newest post. Group summaries (which repeat their children) are left out.
     */
    public static ArrayList<SbnExt> group(StatusBarNotification[] notifications) {
        ArrayList<SbnExt> groups = new ArrayList<>();
        if (notifications == null) {
            return groups;
        }
        for (StatusBarNotification sbn : notifications) {
            if (!isShown(sbn)) {
                continue;
            }
            SbnExt g = find(groups, sbn.getPackageName());
            if (g == null) {
                g = new SbnExt(new ArrayList<StatusBarNotification>(), sbn.getPackageName(), sbn.getPostTime());
                groups.add(g);
            }
            g.getList().add(sbn);
        }
        for (SbnExt g : groups) {
            sortGroup(g);
        }
        sortGroups(groups);
        return groups;
    }

    /** Listed notifications: any with a package, except group summaries. */
    private static boolean isShown(StatusBarNotification sbn) {
        return sbn != null && sbn.getNotification() != null && !TextUtils.isEmpty(sbn.getPackageName())
                && (sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0;
    }

    /** The group of a package, or null. */
    private static SbnExt find(ArrayList<SbnExt> groups, String packageName) {
        for (SbnExt g : groups) {
            if (g.getPackageName().equals(packageName)) {
                return g;
            }
        }
        return null;
    }

    /** Newest first inside a group; the group takes its newest post time. */
    private static void sortGroup(SbnExt g) {
        Collections.sort(g.getList(), new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification o1, StatusBarNotification o2) {
                return Long.compare(o2.getPostTime(), o1.getPostTime());
            }
        });
        if (!g.getList().isEmpty()) {
            g.setPostTime(g.getList().get(0).getPostTime());
        }
    }

    /** Newest group first. */
    private static void sortGroups(ArrayList<SbnExt> groups) {
        Collections.sort(groups, new Comparator<SbnExt>() {
            @Override
            public int compare(SbnExt o1, SbnExt o2) {
                return Long.compare(o2.getPostTime(), o1.getPostTime());
            }
        });
    }

    /** Replaces the whole list with the given active notifications. */
    public void setData(StatusBarNotification[] notifications) {
        list.clear();
        list.addAll(group(notifications));
        notifyDataSetChanged();
    }

    /**
     * Inserts a posted notification, or replaces the one with the same key (an update), inside
     * its app's group. An expanded group stays expanded.
     */
    public void addNotification(StatusBarNotification sbn) {
        if (!isShown(sbn)) {
            return;
        }
        removeKey(sbn.getKey());
        SbnExt g = find(list, sbn.getPackageName());
        if (g == null) {
            g = new SbnExt(new ArrayList<StatusBarNotification>(), sbn.getPackageName(), sbn.getPostTime());
            list.add(g);
        }
        g.getList().add(sbn);
        sortGroup(g);
        sortGroups(list);
        notifyDataSetChanged();
    }

    /** Removes the notification with the same key, and its group when it was the last one. */
    public void removeNotification(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        removeKey(sbn.getKey());
        notifyDataSetChanged();
    }

    /** Removes every entry with the key, dropping emptied groups. */
    private void removeKey(String key) {
        for (int i = list.size() - 1; i >= 0; i--) {
            SbnExt g = list.get(i);
            for (int j = g.getList().size() - 1; j >= 0; j--) {
                if (g.getList().get(j).getKey().equals(key)) {
                    g.getList().remove(j);
                }
            }
            if (g.getList().isEmpty()) {
                list.remove(i);
            } else {
                sortGroup(g);
            }
        }
    }

    /** Number of notifications listed (not groups). */
    public int getNotificationCount() {
        int count = 0;
        for (SbnExt g : list) {
            count += g.getList().size();
        }
        return count;
    }

    /** Groups, then the settings row. */
    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_GROUP : TYPE_SETTINGS;
    }

    /** Groups plus the settings row when shown. */
    @Override
    public int getItemCount() {
        return list.size() + (showSettings ? 1 : 0);
    }

    /** A group card or the settings row. */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SETTINGS) {
            return new SettingsHolder(inflater.inflate(R.layout.view_notification_item_footer, parent, false));
        }
        return new GroupHolder(inflater.inflate(R.layout.view_notification_item, parent, false));
    }

    /** Fills a group card (icon, app, time, rows, "more" line) or wires the settings row. */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SettingsHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickSettings();
                    }
                }
            });
            return;
        }
        GroupHolder h = (GroupHolder) holder;
        final SbnExt g = list.get(position);
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(g.getPackageName(), 0);
            h.ivIcon.setImageDrawable(pm.getApplicationIcon(ai));
            h.tvApp.setText(pm.getApplicationLabel(ai));
        } catch (Exception e) {
            h.ivIcon.setImageDrawable(null);
            h.tvApp.setText(g.getPackageName());
        }
        h.tvTime.setText(formatTime(g.getPostTime()));

        h.llRows.removeAllViews();
        int shown = g.isSelected() ? g.getList().size() : Math.min(1, g.getList().size());
        for (int i = 0; i < shown; i++) {
            h.llRows.addView(bindRow(h.llRows, g.getList().get(i)));
        }
        int more = g.getList().size() - shown;
        if (more > 0) {
            h.tvMore.setVisibility(View.VISIBLE);
            h.tvMore.setText(context.getString(R.string.notification_center_more, more));
        } else {
            h.tvMore.setVisibility(View.GONE);
        }
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g.getList().size() < 2) {
                    return;
                }
                g.setSelected(!g.isSelected());
                int pos = list.indexOf(g);
                notifyItemChanged(pos);
                if (g.isSelected() && listener != null) {
                    listener.scrollToPosition(pos);
                }
            }
        };
        h.llHeader.setOnClickListener(toggle);
        h.tvMore.setOnClickListener(toggle);
    }

    /** One notification row: title, text, and the clear cross for clearable ones. */
    private View bindRow(ViewGroup parent, final StatusBarNotification sbn) {
        View row = LayoutInflater.from(context).inflate(R.layout.view_notification_item_row, parent, false);
        TextViewExt tvTitle = row.findViewById(R.id.view_notification_item_row_tvTitle);
        TextViewExt tvText = row.findViewById(R.id.view_notification_item_row_tvText);
        ImageView ivClear = row.findViewById(R.id.view_notification_item_row_ivClear);
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(text) && sbn.getNotification().tickerText != null) {
            text = sbn.getNotification().tickerText;
        }
        tvTitle.setText(title == null ? "" : title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvText.setText(text == null ? "" : text);
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickNotification(sbn);
                }
            }
        });
        if (sbn.isClearable()) {
            ivClear.setVisibility(View.VISIBLE);
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system then reports the removal, but the row goes at once.
                    if (NotificationServiceCustom.myService != null) {
                        try {
                            NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                        } catch (Exception ignored) {
                        }
                    }
                    removeNotification(sbn);
                }
            });
        } else {
            ivClear.setVisibility(View.GONE);
        }
        return row;
    }

    /** "now", minutes for the last hour, the time of day today, otherwise the date. */
    private String formatTime(long postTime) {
        long diff = System.currentTimeMillis() - postTime;
        if (diff < DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(R.string.notification_center_now);
        }
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            return (diff / DateUtils.MINUTE_IN_MILLIS) + "m";
        }
        if (DateFormat.format("yyyyMMdd", postTime).equals(DateFormat.format("yyyyMMdd", System.currentTimeMillis()))) {
            return DateFormat.getTimeFormat(context).format(new Date(postTime));
        }
        return DateFormat.getDateFormat(context).format(new Date(postTime));
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        LinearLayout llHeader;
        ImageView ivIcon;
        TextViewExt tvApp;
        TextViewExt tvTime;
        LinearLayout llRows;
        TextViewExt tvMore;

        GroupHolder(View itemView) {
            super(itemView);
            llHeader = itemView.findViewById(R.id.view_notification_item_header);
            ivIcon = itemView.findViewById(R.id.view_notification_item_ivIcon);
            tvApp = itemView.findViewById(R.id.view_notification_item_tvApp);
            tvTime = itemView.findViewById(R.id.view_notification_item_tvTime);
            llRows = itemView.findViewById(R.id.view_notification_item_llRows);
            tvMore = itemView.findViewById(R.id.view_notification_item_tvMore);
        }
    }

    static class SettingsHolder extends RecyclerView.ViewHolder {
        SettingsHolder(View itemView) {
            super(itemView);
        }
    }
}
