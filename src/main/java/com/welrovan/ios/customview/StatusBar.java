package com.welrovan.ios.customview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;

/**
 * iOS-style status row drawn by the launcher itself (Home is full screen): signal bars and carrier,
 * clock, headphone, Wi-Fi and battery. Home starts and stops its listeners with the activity; the
 * lock screen embeds one and feeds it through the update methods. On Home, where OverlayService's
 * pull strip is hidden, a drag down on it pulls the Notification Center (left half) or the Control
 * Center (right half).
 */
public class StatusBar extends RelativeLayout {
    private TextViewExt tvTime, tvCarrier, tvBattery;
    private ImageView ivWifi, ivHeadphone, ivBattery, ivCharging;
    private View[] signalBars;
    private boolean listening = false;
    /** A colour forced by the host, or 0 to follow the wallpaper. */
    private int forcedColor = 0;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    updateBattery(intent);
                    break;
                case Intent.ACTION_HEADSET_PLUG:
                    updateHeadphone(intent);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    updateWifi();
                    break;
                default:
                    updateTime();
                    break;
            }
        }
    };

    /** Pull-down forwarding state. */
    private OverlayPanel pullPanel;
    private float pullDownY, pullMaxY;

    /** Code constructor. */
    public StatusBar(Context context) {
        super(context);
        initView();
    }

    /** XML constructor (Home's layout and the lock screen's). */
    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** XML constructor with a style. */
    public StatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Inflates the row and fills what needs no listener. */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_status_bar, this);
        tvTime = view.findViewById(R.id.view_status_bar_tvTime);
        tvCarrier = view.findViewById(R.id.view_status_bar_tvCarrier);
        tvBattery = view.findViewById(R.id.view_status_bar_tvBattery);
        ivWifi = view.findViewById(R.id.view_status_bar_ivWifi);
        ivHeadphone = view.findViewById(R.id.view_status_bar_ivHeadphone);
        ivBattery = view.findViewById(R.id.view_status_bar_ivBattery);
        ivCharging = view.findViewById(R.id.view_status_bar_ivCharging);
        signalBars = new View[]{view.findViewById(R.id.view_status_bar_signal0), view.findViewById(R.id.view_status_bar_signal1),
                view.findViewById(R.id.view_status_bar_signal2), view.findViewById(R.id.view_status_bar_signal3)};
        telephonyManager = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        applyColor();
        updateTime();
        updateCarrier();
        if (!isInEditMode()) {
            updateWifi();
        }
    }

    /**
     * Registers the clock, battery (sticky, so it reports at once), headset, connectivity and
     * signal listeners, and refreshes everything. Called from Home.onResume.
     */
    public void startListen() {
        applyColor();
        updateTime();
        updateCarrier();
        updateWifi();
        if (listening) {
            return;
        }
        listening = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        try {
            getContext().registerReceiver(receiver, filter);
        } catch (Exception ignored) {
        }
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setBars(signalStrength.getLevel());
                    } else {
                        updateSignalStrength(signalStrength.getGsmSignalStrength());
                    }
                    updateCarrier();
                }
            };
        }
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception ignored) {
        }
    }

    /** Unregisters what startListen registered; a second call does nothing. */
    public void stopListen() {
        if (!listening) {
            return;
        }
        listening = false;
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
    }

    /** Forces a text and icon colour (the lock screen always uses white). */
    public void setColor(int color) {
        forcedColor = color;
        applyColor();
    }

    /** White on a dark wallpaper, black on a light one, unless a colour is forced. */
    private void applyColor() {
        int color = forcedColor;
        if (color == 0) {
            boolean dark = true;
            try {
                dark = AppSettings.get().isDarkWallpaper();
            } catch (Exception ignored) {
            }
            color = dark ? Color.WHITE : Color.BLACK;
        }
        tvTime.setTextColor(color);
        tvCarrier.setTextColor(color);
        tvBattery.setTextColor(color);
        for (ImageView iv : new ImageView[]{ivWifi, ivHeadphone, ivBattery, ivCharging}) {
            iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        for (View bar : signalBars) {
            bar.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** The clock, h:mm or HH:mm as the device is set. */
    public void updateTime() {
        tvTime.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", System.currentTimeMillis()));
    }

    /** The network operator's name. */
    private void updateCarrier() {
        try {
            tvCarrier.setText(telephonyManager.getNetworkOperatorName());
        } catch (Exception e) {
            tvCarrier.setText("");
        }
    }

    /** The Wi-Fi icon shows while the active network is Wi-Fi. */
    private void updateWifi() {
        boolean wifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception ignored) {
        }
        ivWifi.setVisibility(wifi ? VISIBLE : GONE);
    }

    /**
     * Takes OverlayService's signal value: 2, 9, 19, 29 or 39 for 0-4 bars, -1 for unknown, or the
     * raw GSM asu (0-31, 99 unknown) before M.
     */
    public void updateSignalStrength(int level) {
        if (level < 0 || level == 99) {
            setBars(-1);
        } else if (level <= 2) {
            setBars(0);
        } else if (level <= 9) {
            setBars(1);
        } else if (level <= 19) {
            setBars(2);
        } else if (level <= 29) {
            setBars(3);
        } else {
            setBars(4);
        }
    }

    /** Lights the first bars of the meter; -1 (no signal) dims them all, as 0 does. */
    private void setBars(int bars) {
        for (int i = 0; i < signalBars.length; i++) {
            signalBars[i].setAlpha(i < bars ? 1f : 0.3f);
        }
    }

    /** ACTION_BATTERY_CHANGED: the percentage and the charging bolt. */
    public void updateBattery(Intent batteryChanged) {
        if (batteryChanged == null) {
            return;
        }
        int level = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            tvBattery.setText((level * 100 / scale) + "%");
        }
        int status = batteryChanged.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        ivCharging.setVisibility(charging ? VISIBLE : GONE);
    }

    /** ACTION_HEADSET_PLUG: "state" 1 shows the headphone icon, 0 hides it. */
    public void updateHeadphone(Intent headsetPlug) {
        if (headsetPlug == null) {
            return;
        }
        ivHeadphone.setVisibility(headsetPlug.getIntExtra("state", 0) == 1 ? VISIBLE : GONE);
    }

    /** A detached bar stops listening. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopListen();
    }

    /**
     * A drag down that starts here moves the Notification Center (left half) or the Control
     * Center (right half) with the finger, with the release rule of OverlayService's pull strip.
     * Without that panel the touch is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OverlayService service = OverlayService.overlayService;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullPanel = null;
                if (service != null) {
                    pullPanel = event.getX() <= getWidth() / 2f ? service.notificationCenter : service.controlCenter;
                }
                if (pullPanel == null) {
                    return false;
                }
                pullDownY = event.getRawY();
                pullMaxY = pullDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullPanel == null) {
                    return false;
                }
                float y = event.getRawY();
                pullMaxY = Math.max(pullMaxY, y);
                float diff = y - pullDownY;
                if (diff > 0 || pullPanel.getVisibility() == VISIBLE) {
                    if (pullPanel.getVisibility() != VISIBLE) {
                        pullPanel.updateBg();
                        pullPanel.setVisibility(VISIBLE);
                    }
                    pullPanel.setTranslationY(Math.min(0, diff - pullPanel.getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullPanel == null) {
                    return false;
                }
                if (pullPanel.getVisibility() == VISIBLE) {
                    float h = pullPanel.getHeight();
                    boolean open = pullPanel.getTranslationY() > -h * 4f / 5f && (pullMaxY - event.getRawY()) < h / 8f;
                    pullPanel.visibleOrGone(open);
                }
                pullPanel = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
