package com.welrovan.ios.customview;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.settings.SettingsNotificationCenter;
import com.welrovan.ios.adapter.NotificationAdapter;
import com.welrovan.ios.adapter.NotificationAdapterListener;
import com.welrovan.ios.model.SbnExt;
import com.welrovan.ios.service.NotificationServiceCustom;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.NotificationEnabledUtil;

import java.util.ArrayList;

/**
 * The iOS-style Notification Center, pulled down from the left half of the top edge (or opened by
 * the touch panel). It lists the notifications NotificationServiceCustom reports, grouped per app,
 * when the "notification manager" option is on and the listener access is granted; without the
 * access it offers a card that leads to the grant screen.
 */
public class NotificationCenter extends OverlayPanel implements NotificationAdapterListener {
    private TextViewExt tvTime;
    private TextViewExt tvDate;
    private LinearLayout llPermission;
    private RelativeLayout rlHeader;
    private RecyclerView rcView;
    private TextViewExt tvEmpty;
    private NotificationAdapter adapter;
    private ArrayList<SbnExt> list = new ArrayList<>();

    /**
     * Inflates the panel, wires the access card, "Clear all" and the list, and loads the active
     * notifications.
     */
    public NotificationCenter(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.view_notification_center, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivBg = view.findViewById(R.id.view_notification_center_ivBg);
        tvTime = view.findViewById(R.id.view_notification_center_tvTime);
        tvDate = view.findViewById(R.id.view_notification_center_tvDate);
        llPermission = view.findViewById(R.id.view_notification_center_permission);
        ImageView ivClosePermission = view.findViewById(R.id.view_notification_center_permission_ivClose);
        rlHeader = view.findViewById(R.id.view_notification_center_header);
        rcView = view.findViewById(R.id.view_notification_center_rcView);
        tvEmpty = view.findViewById(R.id.view_notification_center_tvEmpty);
        TextViewExt tvClear = view.findViewById(R.id.view_notification_center_tvClear);

        adapter = new NotificationAdapter(getContext(), list, this, true);
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmpty();
            }
        });

        llPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleOrGone(false);
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    new PermissionHelp(getContext()).show();
                    getContext().startActivity(intent);
                }
            }
        });
        ivClosePermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleOrGone(false);
                // Home asks whether to stop offering the access; its dialog needs Home in front.
                if (Home.launcher != null) {
                    BaseUtils.startHomeLauncher(getContext());
                    Home.launcher.dialogClosePermissionNotification();
                } else {
                    AppSettings.get().showPermissionNotification(false);
                }
            }
        });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NotificationServiceCustom.myService == null) {
                    return;
                }
                try {
                    NotificationServiceCustom.myService.cancelAllNotifications();
                } catch (Exception ignored) {
                }
                // Ongoing notifications survive "clear all", so the list is reloaded.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initNotification();
                    }
                }, 300);
            }
        });
        updateTime();
        updateState();
        // The listener may have connected before this panel was built.
        initNotification();
        layoutAtScreenSize();
    }

    /** True when the list may be shown: the option is on and the listener access is granted. */
    private boolean isManagerOn() {
        return AppSettings.get().enableNotificationManager() && NotificationEnabledUtil.isServicePermission(getContext());
    }

    /** Shows the list or the access card according to the current option and grant. */
    private void updateState() {
        boolean granted = NotificationEnabledUtil.isServicePermission(getContext());
        llPermission.setVisibility(!granted && AppSettings.get().showPermissionNotification() ? VISIBLE : GONE);
        boolean on = isManagerOn();
        rlHeader.setVisibility(on ? VISIBLE : GONE);
        rcView.setVisibility(on ? VISIBLE : GONE);
        updateEmpty();
    }

    /** The "No Notifications" line shows for an empty list that may be shown. */
    private void updateEmpty() {
        boolean on = rcView.getVisibility() == VISIBLE;
        tvEmpty.setVisibility(on && list.isEmpty() ? VISIBLE : GONE);
    }

    /** Clock and date of the header. */
    private void updateTime() {
        long now = System.currentTimeMillis();
        tvTime.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now));
        tvDate.setText(DateFormat.format("EEEE, MMMM d", now));
    }

    /**
     * Reloads every notification from the listener service. Called when the listener connects,
     * and at build time.
     */
    public void initNotification() {
        StatusBarNotification[] active = null;
        if (NotificationServiceCustom.myService != null) {
            try {
                active = NotificationServiceCustom.myService.getActiveNotifications();
            } catch (Exception ignored) {
            }
        }
        adapter.setData(active);
    }

    /** A posted or updated notification (may arrive while the panel is hidden). */
    public void addNotification(StatusBarNotification sbn) {
        adapter.addNotification(sbn);
    }

    /** A removed notification; its group goes when empty. */
    public void removeNotification(StatusBarNotification sbn) {
        adapter.removeNotification(sbn);
    }

    /** Each opening refreshes the clock and the list/access state (the grant may have changed). */
    @Override
    protected void onShowPanel() {
        updateTime();
        boolean wasOn = rcView.getVisibility() == VISIBLE;
        updateState();
        if (!wasOn && isManagerOn()) {
            initNotification();
        }
    }

    /** Upward drags close the panel unless they scroll a list that has more below. */
    @Override
    protected boolean canCloseByDrag(float downRawY) {
        if (rcView.getVisibility() != VISIBLE || !rcView.canScrollVertically(1)) {
            return true;
        }
        int[] loc = new int[2];
        rcView.getLocationOnScreen(loc);
        return downRawY < loc[1] || downRawY > loc[1] + rcView.getHeight();
    }

    /**
     * Opens the notification (its content intent) and closes the panel; an auto-cancel
     * notification is cleared as the system would.
     */
    @Override
    public void onClickNotification(StatusBarNotification sbn) {
        openNotification(sbn);
        visibleOrGone(false);
    }

    /** Sends the notification's content intent; shared with the lock screen. */
    static void openNotification(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        if (n.contentIntent != null) {
            try {
                n.contentIntent.send();
            } catch (PendingIntent.CanceledException ignored) {
            }
        }
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0 && NotificationServiceCustom.myService != null) {
            try {
                NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
            } catch (Exception ignored) {
            }
        }
    }

    /** Brings an expanded group into view. */
    @Override
    public void scrollToPosition(int position) {
        rcView.smoothScrollToPosition(position);
    }

    /**
     * The settings row opens the notification-center settings (from the service context, so
     * NEW_TASK).
     */
    @Override
    public void onClickSettings() {
        visibleOrGone(false);
        Intent intent = new Intent(getContext(), SettingsNotificationCenter.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
