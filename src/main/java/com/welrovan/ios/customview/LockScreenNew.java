package com.welrovan.ios.customview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bestlauncher.base.utils.EventBusEventItem;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.adapter.NotificationAdapter;
import com.welrovan.ios.adapter.NotificationAdapterListener;
import com.welrovan.ios.core.customview.KeyBoardPIN;
import com.welrovan.ios.core.customview.KeyBoardPINListener;
import com.welrovan.ios.core.util.FingerPrintHandler;
import com.welrovan.ios.core.util.FingerPrintHandlerListener;
import com.welrovan.ios.model.SbnExt;
import com.welrovan.ios.service.NotificationServiceCustom;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.BiometricUtils;
import com.welrovan.ios.util.FlashlightManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The iOS-style lock screen that OverlayService puts over everything when the screen goes off. Its
 * first page shows the status row, the clock, the notifications (grouped per app) and the
 * flashlight and camera shortcuts; swiping up unlocks, through the security page (PIN, pattern or
 * fingerprint, as set in SettingsLockScreen) when security is on. The service keeps the view and
 * shows it again each time.
 */
public class LockScreenNew extends RelativeLayout implements NotificationAdapterListener {
    private LockScreenNewListener listener;
    private ImageView ivBg;
    private RelativeLayout rlMain;
    private RelativeLayout rlSecurity;
    private StatusBar statusBar;
    private TextViewExt tvTime, tvDate, tvSecurity;
    private RecyclerView rcView;
    private ImageView ivFlash;
    private KeyBoardPIN keyboard;
    private PatternLockView patternView;
    private ImageView ivFinger;
    private NotificationAdapter adapter;
    private ArrayList<SbnExt> list = new ArrayList<>();
    private CancellationSignal cancellationSignal;
    /** A notification tapped while locked, opened once the passcode is accepted. */
    private StatusBarNotification pendingNotification;
    private boolean leaving = false;

    private final int touchSlop;
    private float downY;
    private boolean dragging = false;
    private boolean downInList = false;

    /**
     * Inflates the two pages and wires the shortcuts, the PIN pad and the pattern; the listener is
     * told when the user gets through.
     */
    public LockScreenNew(Context context, LockScreenNewListener listener) {
        super(context);
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View view = inflate(getContext(), R.layout.view_lock_screen, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivBg = view.findViewById(R.id.view_lock_screen_ivBg);
        rlMain = view.findViewById(R.id.view_lock_screen_main);
        rlSecurity = view.findViewById(R.id.view_lock_screen_security);
        statusBar = view.findViewById(R.id.view_lock_screen_statusBar);
        tvTime = view.findViewById(R.id.view_lock_screen_tvTime);
        tvDate = view.findViewById(R.id.view_lock_screen_tvDate);
        tvSecurity = view.findViewById(R.id.view_lock_screen_tvSecurity);
        rcView = view.findViewById(R.id.view_lock_screen_rcView);
        ivFlash = view.findViewById(R.id.view_lock_screen_ivFlash);
        ImageView ivCamera = view.findViewById(R.id.view_lock_screen_ivCamera);
        keyboard = view.findViewById(R.id.view_lock_screen_keyboard);
        patternView = view.findViewById(R.id.view_lock_screen_pattern);
        ivFinger = view.findViewById(R.id.view_lock_screen_ivFinger);
        statusBar.setColor(Color.WHITE);

        adapter = new NotificationAdapter(getContext(), list, this, false);
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcView.setAdapter(adapter);

        ivFlash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FlashlightManager.isFlashlightOn(getContext())) {
                    FlashlightManager.offFlashLight(getContext());
                } else {
                    FlashlightManager.onFlashLight(getContext());
                }
                updateFlash();
            }
        });
        ivCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        view.findViewById(R.id.view_lock_screen_tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSecurity();
            }
        });
        ivFinger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startFinger();
            }
        });
        keyboard.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                if (pin.equals(AppSettings.get().getPassLockScreen())) {
                    onSecurityPassed();
                } else {
                    tvSecurity.setText(R.string.lock_screen_wrong_passcode);
                    keyboard.resetDot(true);
                }
            }
        });
        patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (PatternLockUtils.patternToString(patternView, pattern).equals(AppSettings.get().getPassLockScreen())) {
                    patternView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    onSecurityPassed();
                } else {
                    tvSecurity.setText(R.string.lock_screen_wrong_pattern);
                    patternView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    patternView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            patternView.clearPattern();
                        }
                    }, 600);
                }
            }

            @Override
            public void onCleared() {
            }
        });
        updateTikTok();
    }

    /**
     * The security style in force: 0 PIN or 1 pattern when security is on and a secret is stored,
     * 2 when fingerprint is chosen and a sensor with an enrolled finger is usable; otherwise -1
     * (swiping up unlocks).
     */
    private int securityStyle() {
        AppSettings settings = AppSettings.get();
        if (!settings.isLockScreenSecurityEnable()) {
            return -1;
        }
        int style = settings.getSecurityLockScreenStyle();
        if ((style == 0 || style == 1) && !TextUtils.isEmpty(settings.getPassLockScreen())) {
            return style;
        }
        if (style == 2 && isFingerprintUsable()) {
            return 2;
        }
        return -1;
    }

    /** SDK, sensor, enrolled finger and USE_FINGERPRINT grant are all there. */
    private boolean isFingerprintUsable() {
        try {
            return BiometricUtils.isSdkVersionSupported() && BiometricUtils.isHardwareSupported(getContext())
                    && BiometricUtils.isFingerprintAvailable(getContext()) && BiometricUtils.isPermissionGranted(getContext());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fills the status row from the service's cached values (either intent may be null) and
     * refreshes what changed while the view was hidden: the clock, the notifications (posts are
     * not delivered while hidden), the wallpaper. Called on every show.
     */
    public void update(int signalLevel, Intent battery, Intent headphone) {
        // The service's signal field stays 0 until its first signal report, so 0 means "not known
        // yet": that report's updateSignalStrength brings the real value.
        if (signalLevel != 0) {
            updateSignalStrength(signalLevel);
        }
        updateBattery(battery);
        updateHeadphoneStatusBar(headphone);
        updateTikTok();
        OverlayPanel.loadWallpaper(ivBg, false);
        reloadNotifications();
        updateFlash();
        leaving = false;
        setAlpha(1f);
        hideOtherOverlays(true);
    }

    /**
     * Nothing of the other overlays may be reached over the lock: while it is shown the pull
     * strip and the touch button are hidden. When it goes (whatever hid it: unlock, call,
     * rotation) they come back, the strip only when Home is not in front, as
     * OverlayService.onResume wants.
     */
    private void hideOtherOverlays(boolean hide) {
        EventBus.getDefault().post(new EventBusEventItem("action_visible_or_gone_ccext", !hide && !isHomeInFront()));
        EventBus.getDefault().post(new EventBusEventItem(hide ? "action_hide_touch_button" : "action_show_touch_button"));
    }

    /** Follows the service hiding or showing the lock (see hideOtherOverlays). */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            hideOtherOverlays(visibility == VISIBLE);
        }
    }

    /** Reloads the active notifications (only with the notification-manager option on). */
    private void reloadNotifications() {
        StatusBarNotification[] active = null;
        if (AppSettings.get().enableNotificationManager() && NotificationServiceCustom.myService != null) {
            try {
                active = NotificationServiceCustom.myService.getActiveNotifications();
            } catch (Exception ignored) {
            }
        }
        adapter.setData(active);
    }

    /** Signal value from the service's phone listener (its encoding, see StatusBar). */
    public void updateSignalStrength(int level) {
        statusBar.updateSignalStrength(level);
    }

    /** Battery level and charging state in the status row. */
    public void updateBattery(Intent batteryChanged) {
        statusBar.updateBattery(batteryChanged);
    }

    /** Headphone icon in the status row. */
    public void updateHeadphoneStatusBar(Intent headsetPlug) {
        statusBar.updateHeadphone(headsetPlug);
    }

    /** Refreshes the big clock, the date and the status row clock. */
    public void updateTikTok() {
        long now = System.currentTimeMillis();
        tvTime.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now));
        tvDate.setText(DateFormat.format("EEEE, MMMM d", now));
        statusBar.updateTime();
    }

    /** The flashlight shortcut shows only with the camera grant, lit while the torch is on. */
    private void updateFlash() {
        boolean granted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        ivFlash.setVisibility(granted ? VISIBLE : INVISIBLE);
        boolean on = false;
        try {
            on = granted && FlashlightManager.isFlashlightOn(getContext());
        } catch (Exception ignored) {
        }
        ivFlash.setImageResource(on ? R.drawable.control_center_ic_flash_on : R.drawable.control_center_ic_flash_off);
        ivFlash.setBackgroundResource(on ? R.drawable.control_center_item_bg_on : R.drawable.control_center_item_bg);
    }

    /** Stops a fingerprint authentication left running from the last show. */
    public void cancelFinger() {
        if (cancellationSignal != null) {
            try {
                cancellationSignal.cancel();
            } catch (Exception ignored) {
            }
            cancellationSignal = null;
        }
    }

    /** Back to the first page at once, with the PIN dots and the pattern cleared. */
    public void resetLockScreenWithOutAnimation() {
        cancelFinger();
        pendingNotification = null;
        rlSecurity.animate().cancel();
        rlMain.animate().cancel();
        rlSecurity.setVisibility(GONE);
        rlMain.setVisibility(VISIBLE);
        rlMain.setTranslationY(0);
        rlMain.setAlpha(1f);
        keyboard.resetDot(false);
        patternView.clearPattern();
    }

    /** Immersive full screen, with the flags DialogText uses. */
    public void fullScreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** A posted notification while shown (the option must be on). */
    public void addNotification(StatusBarNotification sbn) {
        if (AppSettings.get().enableNotificationManager()) {
            adapter.addNotification(sbn);
        }
    }

    /** A removed notification while shown. */
    public void removeNotification(StatusBarNotification sbn) {
        adapter.removeNotification(sbn);
    }

    /**
     * Asks to leave the lock (Home pressed): with security on, the passcode page is shown instead
     * of letting the user through.
     */
    public void unLock() {
        if (rlSecurity.getVisibility() == VISIBLE) {
            return;
        }
        int style = securityStyle();
        if (style == -1) {
            dismiss();
        } else {
            showSecurity(style);
        }
    }

    /** Slides the first page away and shows the PIN pad, the pattern or the fingerprint prompt. */
    private void showSecurity(int style) {
        rlMain.animate().translationY(-getHeight() / 3f).alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                rlMain.setVisibility(GONE);
            }
        }).start();
        rlSecurity.setAlpha(0f);
        rlSecurity.setVisibility(VISIBLE);
        rlSecurity.animate().alpha(1f).setDuration(200).start();
        keyboard.setVisibility(style == 0 ? VISIBLE : GONE);
        patternView.setVisibility(style == 1 ? VISIBLE : GONE);
        ivFinger.setVisibility(style == 2 ? VISIBLE : GONE);
        keyboard.resetDot(false);
        patternView.clearPattern();
        if (style == 0) {
            tvSecurity.setText(R.string.lock_screen_enter_passcode);
        } else if (style == 1) {
            tvSecurity.setText(R.string.lock_screen_draw_pattern);
        } else {
            tvSecurity.setText(R.string.lock_screen_touch_finger);
            startFinger();
        }
    }

    /** Cancel or BACK on the security page: back to the first page. */
    private void hideSecurity() {
        cancelFinger();
        pendingNotification = null;
        rlSecurity.setVisibility(GONE);
        rlMain.animate().cancel();
        rlMain.setVisibility(VISIBLE);
        rlMain.animate().translationY(0).alpha(1f).setDuration(200).start();
    }

    /** Starts fingerprint authentication; a match unlocks, anything else is shown as text. */
    private void startFinger() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isFingerprintUsable()) {
            return;
        }
        cancelFinger();
        try {
            FingerprintManager fm = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            final CancellationSignal signal = new CancellationSignal();
            cancellationSignal = signal;
            new FingerPrintHandler(getContext(), new FingerPrintHandlerListener() {
                @Override
                public void error(int errorCode, String errorMessage) {
                    if (cancellationSignal == signal && errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        tvSecurity.setText(errorMessage);
                    }
                }

                @Override
                public void help(String helpMessage) {
                    tvSecurity.setText(helpMessage);
                }

                @Override
                public void failed(String failedMessage) {
                    tvSecurity.setText(failedMessage);
                }

                @Override
                public void unLock() {
                    onSecurityPassed();
                }
            }).startAuth(fm, null, signal);
        } catch (Exception ignored) {
        }
    }

    /** The passcode was accepted: leave, and open the notification that asked for it. */
    private void onSecurityPassed() {
        cancelFinger();
        final StatusBarNotification sbn = pendingNotification;
        pendingNotification = null;
        dismiss();
        if (sbn != null) {
            NotificationCenter.openNotification(sbn);
        }
    }

    /** Fades the lock out and tells the service, which hides the view. */
    private void dismiss() {
        if (leaving) {
            return;
        }
        leaving = true;
        cancelFinger();
        animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.unLock();
                }
                resetLockScreenWithOutAnimation();
                setAlpha(1f);
                leaving = false;
            }
        }).start();
    }

    /**
     * Whether the launcher activity is resumed (then OverlayService keeps the pull strip hidden).
     */
    private boolean isHomeInFront() {
        try {
            return Home.launcher != null && Home.launcher.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Camera shortcut: the lock steps aside (the service re-locks when Home comes back, through
     * isWaitingCamera) and the camera opens.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (intent.resolveActivity(getContext().getPackageManager()) == null
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            return;
        }
        if (OverlayService.overlayService != null) {
            OverlayService.overlayService.isWaitingCamera = true;
        }
        if (listener != null) {
            listener.unLock();
        }
        resetLockScreenWithOutAnimation();
        try {
            getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Opening a notification: straight away, or after the passcode when security is on. */
    @Override
    public void onClickNotification(StatusBarNotification sbn) {
        int style = securityStyle();
        if (style == -1) {
            dismiss();
            NotificationCenter.openNotification(sbn);
        } else {
            pendingNotification = sbn;
            showSecurity(style);
        }
    }

    /** Brings an expanded group into view. */
    @Override
    public void scrollToPosition(int position) {
        rcView.smoothScrollToPosition(position);
    }

    /** The lock screen has no settings row. */
    @Override
    public void onClickSettings() {
    }

    /**
     * Takes an upward drag on the first page, unless it scrolls the notification list that has
     * more below.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (rlMain.getVisibility() != VISIBLE || rlSecurity.getVisibility() == VISIBLE || leaving) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                int[] loc = new int[2];
                rcView.getLocationOnScreen(loc);
                downInList = downY >= loc[1] && downY <= loc[1] + rcView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getRawY() > touchSlop && (!downInList || !rcView.canScrollVertically(1))) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The first page follows the finger up and fades; lifted past a quarter of the screen it
     * unlocks (or asks for the passcode), otherwise it springs back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rlMain.getVisibility() != VISIBLE || rlSecurity.getVisibility() == VISIBLE || leaving) {
            return true;
        }
        float h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.min(0, event.getRawY() - downY);
                if (-dy > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    rlMain.setTranslationY(dy);
                    rlMain.setAlpha(Math.max(0f, 1f + dy / h * 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && -rlMain.getTranslationY() > h / 4f) {
                    int style = securityStyle();
                    if (style == -1) {
                        dismiss();
                    } else {
                        showSecurity(style);
                    }
                } else {
                    rlMain.animate().translationY(0).alpha(1f).setDuration(200).start();
                }
                dragging = false;
                return true;
        }
        return true;
    }

    /**
     * The window is focusable: BACK must not dismiss the lock. On the security page it returns to
     * the first page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && rlSecurity.getVisibility() == VISIBLE) {
                hideSecurity();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
