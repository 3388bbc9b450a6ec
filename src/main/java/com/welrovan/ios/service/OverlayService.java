/*
 * Runs as a started service that keeps a set of system overlay windows in place through
 * WindowManager: a touch button and panel, a top view inflated from a layout, a thin transparent
 * strip that drags down a control panel or notification panel, a home bar, helper and dialog
 * views, and a full-screen lock screen. onStartCommand routes each intent action to one draw
 * method, or, with no action, rebuilds the main overlays and registers a receiver for screen,
 * battery and headset broadcasts. Each draw method first removes what it drew before, then builds
 * window params, and most of them post a runnable on the handler that detaches and re-adds the
 * view after a delay. The static overlayService field, the public panel fields, onPause, onResume,
 * addLockScreen and the EventBus handler let other code drive the service, while
 * orientationCurrent decides which overlays exist at all.
 */
package com.welrovan.ios.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.EventBusEventItem;
import com.bestlauncher.base.utils.Log;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.activity.settings.SettingsActivityNew;
import com.welrovan.ios.customview.ControlCenter;
import com.welrovan.ios.customview.DefaultLauncherHelp;
import com.welrovan.ios.customview.DefaultLauncherHelpExt;
import com.welrovan.ios.customview.DialogRequestDefault;
import com.welrovan.ios.customview.DialogText;
import com.welrovan.ios.customview.DialogTextListener;
import com.welrovan.ios.customview.HomeBarNew;
import com.welrovan.ios.customview.LockScreenNew;
import com.welrovan.ios.customview.LockScreenNewListener;
import com.welrovan.ios.customview.NotificationCenter;
import com.welrovan.ios.util.AppSettings;
import com.welrovan.ios.util.DialogRate;
import com.welrovan.ios.util.DialogRequestDefaultLauncher;
import com.welrovan.ios.widget.TouchButton;
import com.welrovan.ios.widget.TouchPanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The only instance is published in overlayService from onCreate and onStartCommand and cleared in
 * onDestroy, so other code must check that field for null before using it.
 */
@SuppressWarnings("deprecation")
public class OverlayService extends Service {

    /**
     * Intent actions compared with equals in onStartCommand. Callers must send the string values,
     * and two of them spell their values with ACION rather than ACTION.
     */
    public static String ACION_DRAW_TOUCH = "ACTION_DRAW_TOUCH";
    public static String ACION_DRAW_CONTROL_CENTER = "ACTION_DRAW_CONTROL_CENTER";
    public static String ACION_DRAW_TAI_THO = "ACTION_DRAW_TAI_THO";
    public static String ACION_DRAW_HOME_BAR = "ACTION_DRAW_HOME_BAR";
    public static String ACION_SHOW_DEFAULT_LAUNCHER_HELP = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP";
    public static String ACION_SHOW_DEFAULT_LAUNCHER_HELP1 = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP1";
    public static String ACION_SHOW_DEFAULT_LAUNCHER_HELP2 = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP2";
    public static String ACION_SHOW_ACCESSIBILITY_HELP = "ACTION_SHOW_ACCESSIBILITY_HELP";
    public static String ACION_REMOVE_ALL_EXT = "ACION_REMOVE_ALL_EXT";
    public static String ACION_REQUEST_DEFAULT_LAUNCHER = "ACTION_REQUEST_DEFAULT_LAUNCHER";
    public static String ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION = "ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION";
    /**
     * Holds the running service for static access. It is written when the service is created and
     * on every start command, and set back to null in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static OverlayService overlayService = null;
    /**
     * Created without a looper argument while the service is constructed, so it uses the
     * constructing thread's looper. Every delayed attach runnable below runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in onStartCommand, but each runnable and remove method fetches it again if it is
     * still null, because onConfigurationChanged or addLockScreen can run before any start command
     * has set it.
     */
    private WindowManager windowManager;

    /**
     * Built by drawTaiTho and stays null when its setting is off or the screen is not in portrait.
     */
    private View taithoView = null;

    /**
     * Transparent full-width strip at the top of the screen that catches pull-down gestures for
     * both panels. onPause makes it visible and onResume hides it.
     */
    private View centerExt;

    /**
     * Public so other code can reach the panel. It is created only in drawCenter when its setting
     * is enabled, and nulled by removeCenter.
     */
    public ControlCenter controlCenter;
    public NotificationCenter notificationCenter;

    public HomeBarNew homeBar;
    /**
     * Created once by addLockScreen and then reused. Unlocking only hides it; it leaves its window
     * only in onDestroy.
     */
    public LockScreenNew lockScreenNew = null;

    /**
     * A single shared instance, so that removeCallbacks can cancel a pending hide before a new one
     * is scheduled.
     */
    private Runnable runnableHideHomeBar = new Runnable() {
        @Override
        public void run() {
            if (homeBar != null) {
                homeBar.gone();
            }
        }
    };

    /**
     * Shows the top strip, closes both panels, and shows the home bar according to
     * homeBarTimeShow. Setting 0 leaves the bar alone, 4 shows it with no timer, 2 hides it after
     * 10 s, 3 after 15 s, and any other value, such as 1, after 3 s.
     */
    public void onPause() {
        if (centerExt != null) {
            if (centerExt.getVisibility() != View.VISIBLE)
                centerExt.setVisibility(View.VISIBLE);
        }
        if (homeBar != null) {
            // Cancels an earlier hide so the countdown restarts from this call and is not cut
            // short by an old timer.
            homeBar.removeCallbacks(runnableHideHomeBar);
            if (AppSettings.get().homeBarTimeShow() != 0) {
                homeBar.show();
                // Value 4 means the bar stays up, so no hide is scheduled.
                if (AppSettings.get().homeBarTimeShow() != 4) {
                    // The default covers every value except 2 and 3. For example, setting 1 keeps
                    // the default and hides the bar 3000 ms later.
                    int delay = 3 * 1000;
                    switch (AppSettings.get().homeBarTimeShow()) {
                        case 2:
                            delay = 10 * 1000;
                            break;
                        case 3:
                            delay = 15 * 1000;
                            break;
                    }
                    homeBar.postDelayed(runnableHideHomeBar, delay);
                }
            }
        }
        // Both panels are closed, whether they are open or not, each time this runs.
        if (controlCenter != null) {
            controlCenter.visibleOrGone(false);
        }
        if (notificationCenter != null) {
            notificationCenter.visibleOrGone(false);
        }
    }

    /**
     * Counterpart of onPause: hides the strip and the home bar and leaves the panels as they are.
     */
    public void onResume() {
        if (centerExt != null) {
            if (centerExt.getVisibility() != View.GONE)
                centerExt.setVisibility(View.GONE);
        }
        if (homeBar != null) {
            homeBar.gone();
        }
    }

    /**
     * Read from the configuration when the service is created, then kept by onConfigurationChanged.
     */
    private int orientationCurrent = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Attaches taithoView with the params drawTaiTho set on it. If removeTaiTho ran before this
     * fired, the field is null and nothing is added.
     */
    private Runnable runnableAddTaiThoView = new Runnable() {
        @Override
        public void run() {
            if (taithoView == null) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            try {
                // Throws when the view is not attached yet. The exception is dropped so the add
                // below always follows, and a view is never attached twice.
                windowManager.removeView(taithoView);
            } catch (Exception ignored) {

            }
            try {
                windowManager.addView(taithoView, taithoView.getLayoutParams());
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Re-attaches the strip first, then has each existing panel add its own window through
     * addWindowManager. Unlike the strip, the panels are attached even when centerExt is null.
     */
    private Runnable runnableAddCenter = new Runnable() {
        @Override
        public void run() {
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            if (centerExt != null) {
                try {
                    windowManager.removeView(centerExt);
                } catch (Exception ignored) {
                }
                try {
                    windowManager.addView(centerExt, centerExt.getLayoutParams());
                } catch (Exception e) {
                    // A failed attach of the strip is logged, and the panels are still attached
                    // afterwards.
                    Log.e("windowManager", e);
                }
            }
            if (controlCenter != null) {
                controlCenter.addWindowManager();
            }
            if (notificationCenter != null) {
                notificationCenter.addWindowManager();
            }
        }
    };
    /**
     * Attaches the home bar and then picks one of three timings. In landscape it hides after 3 s.
     * The first portrait show ever stays up for 60 s. Later portrait shows use the same
     * homeBarTimeShow rule as onPause.
     */
    private Runnable runnableAddHomeBar = new Runnable() {
        @Override
        public void run() {
            if (homeBar == null) {
                return;
            }
            homeBar.addWindowManager();
            // orientationCurrent, not the live configuration, decides the path, so it reflects the
            // last onCreate or onConfigurationChanged.
            if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE) {
                homeBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (homeBar != null) {
                            homeBar.gone();
                        }
                    }
                }, 3 * 1000);
            } else {
                // The flag is cleared right after the 60 s hide is scheduled, so this long first
                // display happens only once across runs.
                if (AppSettings.get().firstShowHomeBar()) {
                    homeBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // After 60 s the bar is hidden only if the strip is gone, that is,
                                // while onResume's state holds. A null strip throws here and the
                                // exception is caught, which leaves the bar shown.
                                if (centerExt.getVisibility() == View.GONE) {
                                    homeBar.gone();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }, 60 * 1000);
                    // Stored at once rather than when the timer fires, so a restart within the 60
                    // s still counts as the first show having happened.
                    AppSettings.get().setFirstShowHomeBar(false);
                } else {
                    if (AppSettings.get().homeBarTimeShow() != 0) {
                        homeBar.show();
                        if (AppSettings.get().homeBarTimeShow() != 4) {
                            int delay = 3 * 1000;
                            switch (AppSettings.get().homeBarTimeShow()) {
                                case 2:
                                    delay = 10 * 1000;
                                    break;
                                case 3:
                                    delay = 15 * 1000;
                                    break;
                            }
                            homeBar.postDelayed(runnableHideHomeBar, delay);
                        }
                    }
                }
            }
        }
    };
    private DefaultLauncherHelp defaultLauncherHelp;
    /**
     * Attaches the top helper view and, 4 s later, calls removeAllExt. That call clears every
     * helper and dialog view present at that moment, not only this one.
     */
    private Runnable runnableAddDefaultLauncherHelp = new Runnable() {
        @Override
        public void run() {
            if (defaultLauncherHelp == null) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            try {
                windowManager.removeView(defaultLauncherHelp);
            } catch (Exception ignored) {
            }
            windowManager.addView(defaultLauncherHelp, defaultLauncherHelp.getLayoutParams());
            defaultLauncherHelp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAllExt();
                }
            }, 4 * 1000);
        }
    };
    private DefaultLauncherHelpExt defaultLauncherHelpExt;
    /**
     * Same pattern as the top helper, but with a 5 s lifetime. Any dialog drawn within those 5 s
     * is removed along with it.
     */
    private Runnable runnableAddDefaultLauncherHelpExt = new Runnable() {
        @Override
        public void run() {
            if (defaultLauncherHelpExt == null) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            try {
                windowManager.removeView(defaultLauncherHelpExt);
            } catch (Exception ignored) {
            }
            windowManager.addView(defaultLauncherHelpExt, defaultLauncherHelpExt.getLayoutParams());
            defaultLauncherHelpExt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAllExt();
                }
            }, 5 * 1000);

        }
    };
    private DialogRequestDefault dialogRequestDefault = null;
    /**
     * Attaches the full-screen request view. No removal is scheduled; it stays until removeAllExt
     * runs.
     */
    private Runnable runnableAddDialogRequestDefault = new Runnable() {
        @Override
        public void run() {
            if (dialogRequestDefault == null) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            try {
                windowManager.removeView(dialogRequestDefault);
            } catch (Exception ignored) {
            }
            windowManager.addView(dialogRequestDefault, dialogRequestDefault.getLayoutParams());
        }
    };
    private DialogText dialogWriteSettingsPermission = null;
    /**
     * Attaches the text dialog with no timeout. Its own button callbacks call removeAllExt to take
     * it down.
     */
    private Runnable runnableAddDialogWriteSettingsPermission = new Runnable() {
        @Override
        public void run() {
            if (dialogWriteSettingsPermission == null) {
                return;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            try {
                windowManager.removeView(dialogWriteSettingsPermission);
            } catch (Exception ignored) {
            }
            windowManager.addView(dialogWriteSettingsPermission, dialogWriteSettingsPermission.getLayoutParams());
        }
    };
    /**
     * Both are created by drawTouch only when touch is enabled in settings, and are controlled
     * afterwards through EventBus events.
     */
    private TouchButton touchButton;
    private TouchPanel touchPanel;
    /**
     * Registered only by the start command that has no action, and unregistered before any
     * re-registration, so one instance listens at a time.
     */
    private BroadcastReceiverExt receiverExt;

    /**
     * Returning null means clients cannot bind; the service works only through start intents,
     * static access and events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Captures the starting orientation before any draw method reads it. The isRegistered guard
     * matters because EventBus rejects registering the same subscriber twice.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
        orientationCurrent = getResources().getConfiguration().orientation;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The overlay permission is checked on every start. Without it the service stops itself, and
     * START_NOT_STICKY tells the system not to recreate it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!BaseUtils.canDrawOverlays(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        overlayService = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // An intent with an action touches only its own group of views. Only the intent without an
        // action rebuilds everything and re-registers the receiver.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(ACION_REMOVE_ALL_EXT)) {
                // Clears the helpers and dialogs, then asks the launcher to return to full screen
                // if it is running.
                removeAllExt();
                if (Home.launcher != null) {
                    Home.launcher.fullScreen();
                }
            } else if (intent.getAction().equals(ACION_SHOW_DEFAULT_LAUNCHER_HELP)) {
                drawDefaultLauncher();
            } else if (intent.getAction().equals(ACION_SHOW_DEFAULT_LAUNCHER_HELP1)) {
                // The numbers 1, 2 and 3 select the state passed to DefaultLauncherHelpExt.setUp.
                // The accessibility help uses state 3, the same state the dialog's yes path shows.
                drawDefaultLauncherExt(1);
            } else if (intent.getAction().equals(ACION_SHOW_DEFAULT_LAUNCHER_HELP2)) {
                drawDefaultLauncherExt(2);
            } else if (intent.getAction().equals(ACION_SHOW_ACCESSIBILITY_HELP)) {
                drawDefaultLauncherExt(3);
            } else if (intent.getAction().equals(ACION_DRAW_TAI_THO)) {
                drawTaiTho();
            } else if (intent.getAction().equals(ACION_DRAW_CONTROL_CENTER)) {
                drawCenter(true);
            } else if (intent.getAction().equals(ACION_DRAW_HOME_BAR)) {
                drawHomeBar();
            } else if (intent.getAction().equals(ACION_REQUEST_DEFAULT_LAUNCHER)) {
                drawRequestDefault();
            } else if (intent.getAction().equals(ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION)) {
                // The title and message come from the extras, and style defaults to 1 when absent.
                // Style selects what the dialog's buttons do in drawDialogWriteSettings.
                drawDialogWriteSettings(intent.getExtras().getString("title"), intent.getExtras().getString("msg"), intent.getExtras().getInt("style", 1));
            } else if (intent.getAction().equals(ACION_DRAW_TOUCH)) {
                drawTouch();
            }
        } else {
            // Full rebuild. Passing true to removeAll also destroys the touch views, so each
            // overlay is drawn fresh. The strip is drawn hidden because drawCenter gets false.
            removeAll(true);
            drawTouch();
            drawTaiTho();
            drawCenter(false);
            drawHomeBar();
            try {
                // Drops the receiver from an earlier start before a new one is registered, so
                // broadcasts are not handled twice.
                if (receiverExt != null) {
                    unregisterReceiver(receiverExt);
                    receiverExt = null;
                }
            } catch (Exception ignored) {
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Battery changes are sent as a sticky broadcast, so the current battery intent
            // reaches onReceive right after registration and fills intentBattery.
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            receiverExt = new BroadcastReceiverExt();
            registerReceiver(receiverExt, filter);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which replays its action.
        return START_REDELIVER_INTENT;
    }

    /**
     * Rebuilds on every configuration change, not only rotation. Passing false to removeAll keeps
     * the touch button and panel alive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientationCurrent = newConfig.orientation;

        removeAll(false);
        // In landscape only the home bar is drawn, and the lock screen is hidden through
        // unLockScreen. The top view and strip are drawn only in portrait, with the strip shown.
        if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE) {
            drawHomeBar();
            unLockScreen();
        } else {
            drawHomeBar();
            drawTaiTho();
            drawCenter(true);
        }
    }

    /**
     * hide and destroy all view
     */
    private void removeAll(boolean needDestroyTouch) {
        // The touch views survive a configuration change and are torn down only when the caller
        // passes true.
        if (needDestroyTouch) {
            removeTouch();
        }
        removeTaiTho();
        removeCenter();
        removeHomeBar();
        removeAllExt();
    }

    /**
     * Hides and destroys the touch button and panel and nulls both, so drawTouch can build new
     * ones.
     */
    private void removeTouch() {
        try {
            if (touchButton != null) {
                touchButton.setVisibility(View.GONE);
                touchButton.destroy();
                touchButton = null;
            }
            if (touchPanel != null) {
                touchPanel.setVisibility(View.GONE);
                touchPanel.destroy();
                touchPanel = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Only constructs the two touch objects with the service as context. No WindowManager call is
     * made here.
     */
    private void drawTouch() {
        try {
            removeTouch();
            if (!AppSettings.get().touchEnable()) {
                return;
            }
            touchButton = new TouchButton(this);
            touchPanel = new TouchPanel(this);
        } catch (Exception e) {
            Log.e("error draw touch: " + e.getMessage());
        }
    }

    /**
     * Hides and detaches the top view, then nulls it, so a pending attach runnable finds null and
     * returns.
     */
    private void removeTaiTho() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            if (taithoView != null) {
                taithoView.setVisibility(View.GONE);
                windowManager.removeView(taithoView);
                taithoView = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Draws the top view only when isEnableAnnoying is on and the screen is in portrait. It is
     * half the screen width, so a width of 1080 px gives 540 px, and it is centred at the top.
     */
    private void drawTaiTho() {
        try {
            removeTaiTho();
            if (!AppSettings.get().isEnableAnnoying()) {
                return;
            }
            if (orientationCurrent != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            taithoView = View.inflate(getApplicationContext(), R.layout.ip_ox11, null);
            WindowManager.LayoutParams layoutParams;
            // The window type follows the SDK level: TYPE_APPLICATION_OVERLAY from O, TYPE_PHONE
            // from Lollipop up to O, and TYPE_SYSTEM_OVERLAY below that. Not focusable and not
            // touch modal mean touches outside the view reach the windows below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams((int) (App.get().getWidthPixels() / 2.0f), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutParams = new WindowManager.LayoutParams((int) (App.get().getWidthPixels() / 2.0f), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams((int) (App.get().getWidthPixels() / 2.0f), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // From P on, the window may extend into a display cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            taithoView.setLayoutParams(layoutParams);
            // Cancels an earlier scheduled attach so that several calls in a row attach the view
            // only once, 800 ms after the last call.
            handler.removeCallbacks(runnableAddTaiThoView);
            handler.postDelayed(runnableAddTaiThoView, 800);
        } catch (Exception e) {
            Log.e("error draw tai tho: " + e.getMessage());
        }
    }

    /**
     * The panels are taken down through their own destroy methods and the strip through
     * removeView. All three fields are nulled, so runnableAddCenter skips whatever is gone.
     */
    private void removeCenter() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }

            if (controlCenter != null) {
                controlCenter.setVisibility(View.GONE);
                controlCenter.destroy();
                controlCenter = null;
            }
            if (notificationCenter != null) {
                notificationCenter.setVisibility(View.GONE);
                notificationCenter.destroy();
                notificationCenter = null;
            }
            if (centerExt != null) {
                centerExt.setVisibility(View.GONE);
                windowManager.removeView(centerExt);
                centerExt = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * x1 and y1 are the down position in strip coordinates. maxY holds raw screen Y values
     * recorded during moves.
     */
    private float x1, y1;
    private float maxY;

    /**
     * Builds the panels only in portrait and only when at least one of the two settings is on;
     * each panel exists only if its own setting is on. The show argument sets the strip's starting
     * visibility: onStartCommand's full rebuild passes false and the other callers pass true.
     */
    private void drawCenter(boolean show) {
        try {
            removeCenter();
            if (orientationCurrent != Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            if (!AppSettings.get().isEnableControlCenter() && !AppSettings.get().isEnableNotificationCenter()) {
                return;
            }
            if (AppSettings.get().isEnableControlCenter()) {
                controlCenter = new ControlCenter(getApplicationContext());
            }
            if (AppSettings.get().isEnableNotificationCenter()) {
                notificationCenter = new NotificationCenter(getApplicationContext());
            }
            //init centerExt
            centerExt = new View(this);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The strip's height comes from BaseUtils.genpx(this, 16), and it spans the full
                // width at the top.
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, BaseUtils.genpx(OverlayService.this, 16), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, BaseUtils.genpx(OverlayService.this, 16), WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            centerExt.setBackgroundColor(Color.TRANSPARENT);
            centerExt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener holds no view reference of its own; it checks the field because
                    // removeCenter may null it while a gesture is still running.
                    if (centerExt == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            x1 = event.getX();
                            y1 = event.getY();
                            // Each pull starts its own lowest point.
                            maxY = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // diff is the raw Y of this move minus the local Y of the down event,
                            // so it grows as the finger travels down the screen.
                            float y2 = event.getRawY();
                            float diff = y2 - y1;
                            // maxY keeps the largest raw Y recorded in this pull's moves. The
                            // release rule compares it with the lift position to see whether the
                            // finger turned back up.
                            if (maxY < y2) {
                                maxY = y2;
                            }
                            // The side is chosen once per pull from the down position. With a
                            // width of 1080, x1 = 540 drives the notification panel and x1 = 541
                            // drives the control panel.
                            if (x1 <= centerExt.getWidth() / 2.0f) {// notification center
                                if (notificationCenter != null) {
                                    if (notificationCenter.getVisibility() != View.VISIBLE) {
                                        // The background is refreshed only when the panel first
                                        // becomes visible in a pull, not on every move.
                                        notificationCenter.updateBg();
                                        notificationCenter.setVisibility(View.VISIBLE);
                                    }
                                    // The panel starts one full height above its resting place and
                                    // follows the finger. With a height of 800 and diff of 300,
                                    // translationY is -500.
                                    notificationCenter.setTranslationY(diff - notificationCenter.getHeight());
                                }
                            } else {//control center
                                if (controlCenter != null) {
                                    if (controlCenter.getVisibility() != View.VISIBLE) {
                                        controlCenter.updateBg();
                                        controlCenter.setVisibility(View.VISIBLE);
                                    }
                                    controlCenter.setTranslationY(diff - controlCenter.getHeight());
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            if (controlCenter != null) {
                                // Release rule: the panel stays open only if it is pulled down
                                // past one fifth of its height and the finger has not gone back up
                                // by an eighth of its height from the lowest point reached. For a
                                // height of 800 px, the translation must exceed -640 and maxY
                                // minus the release Y must be under 100. ACTION_CANCEL is treated
                                // like a lift. Only the panel this drag showed may open.
                                if (controlCenter.getVisibility() == View.VISIBLE && controlCenter.getTranslationY() > -(float) controlCenter.getHeight() * 4.0f / 5.0f && (maxY - event.getY()) < controlCenter.getHeight() / 8.0f) {
                                    controlCenter.visibleOrGone(true);
                                } else {
                                    controlCenter.visibleOrGone(false);
                                }
                            }
                            // Both release checks run on every lift, so a panel that this drag
                            // never showed is still sent visibleOrGone(false).
                            if (notificationCenter != null) {
                                if (notificationCenter.getVisibility() == View.VISIBLE && notificationCenter.getTranslationY() > -(float) notificationCenter.getHeight() * 4.0f / 5.0f && (maxY - event.getY()) < notificationCenter.getHeight() / 8.0f) {
                                    notificationCenter.visibleOrGone(true);
                                } else {
                                    notificationCenter.visibleOrGone(false);
                                }
                            }
                            break;
                        }
                    }
                    // Consuming every event keeps the strip as the target of the whole gesture, so
                    // it keeps receiving MOVE and UP after DOWN.
                    return true;
                }
            });
            centerExt.setLayoutParams(layoutParams);
            if (show) {
                centerExt.setVisibility(View.VISIBLE);
            } else {
                centerExt.setVisibility(View.GONE);
            }
            // The strip and panels attach 1200 ms later, after the 800 ms used for the home bar
            // and top view.
            handler.removeCallbacks(runnableAddCenter);
            handler.postDelayed(runnableAddCenter, 1200);
        } catch (Exception e) {
            Log.e("error draw CC NC: " + e.getMessage());
        }
    }

    /**
     * Destroys the bar through its own destroy and nulls the field, so runnableAddHomeBar and the
     * hide runnables skip it.
     */
    private void removeHomeBar() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            if (homeBar != null) {
                homeBar.setVisibility(View.GONE);
                homeBar.destroy();
                homeBar = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The bar is built whenever its setting is on, in either orientation. Its window is added 800
     * ms later by runnableAddHomeBar, which also decides when it hides.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void drawHomeBar() {
        try {
            removeHomeBar();
            if (!AppSettings.get().isEnableHomeBar()) {
                return;
            }

            homeBar = new HomeBarNew(this);

            handler.removeCallbacks(runnableAddHomeBar);
            handler.postDelayed(runnableAddHomeBar, 800);

        } catch (Exception ignored) {

        }
    }

    /**
     * Takes down all four helper and dialog views. Each is hidden, detached and nulled, so any
     * attach runnable still pending for it returns without adding anything.
     */
    private void removeAllExt() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            if (defaultLauncherHelp != null) {
                defaultLauncherHelp.setVisibility(View.GONE);
                windowManager.removeView(defaultLauncherHelp);
                defaultLauncherHelp = null;
            }
            if (defaultLauncherHelpExt != null) {
                defaultLauncherHelpExt.setVisibility(View.GONE);
                windowManager.removeView(defaultLauncherHelpExt);
                defaultLauncherHelpExt = null;
            }
            if (dialogRequestDefault != null) {
                dialogRequestDefault.setVisibility(View.GONE);
                windowManager.removeView(dialogRequestDefault);
                dialogRequestDefault = null;
            }
            if (dialogWriteSettingsPermission != null) {
                dialogWriteSettingsPermission.setVisibility(View.GONE);
                windowManager.removeView(dialogWriteSettingsPermission);
                dialogWriteSettingsPermission = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Replaces any helper or dialog with a full-width view at the top. It is attached 800 ms later
     * and removed 4 s after attaching.
     */
    private void drawDefaultLauncher() {
        try {
            removeAllExt();
            defaultLauncherHelp = new DefaultLauncherHelp(this);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            defaultLauncherHelp.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDefaultLauncherHelp);
            handler.postDelayed(runnableAddDefaultLauncherHelp, 800);
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as drawDefaultLauncher, but the view is set up with the given state and pinned to the
     * bottom of the screen.
     */
    private void drawDefaultLauncherExt(int state) {
        try {
            removeAllExt();
            defaultLauncherHelpExt = new DefaultLauncherHelpExt(this);
            defaultLauncherHelpExt.setUp(state);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            defaultLauncherHelpExt.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDefaultLauncherHelpExt);
            handler.postDelayed(runnableAddDefaultLauncherHelpExt, 800);
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows the full-screen request at most three times. After counts of 0, 1 and 2 the fourth
     * call returns. removeAllExt still runs first, so even a suppressed request clears the other
     * helpers.
     */
    private void drawRequestDefault() {
        try {
            removeAllExt();
            if (AppSettings.get().countDialogDefaultRequest() >= 3) {
                return;
            }
            dialogRequestDefault = new DialogRequestDefault(this);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            dialogRequestDefault.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDialogRequestDefault);
            handler.postDelayed(runnableAddDialogRequestDefault, 2 * 1000);
            // The counter rises when the dialog is scheduled, not when it is attached, so a
            // request cleared during its 2 s delay still counts.
            AppSettings.get().addDialogDefaultRequest();
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows a full-screen text dialog whose buttons depend on style. Its window has no
     * not-focusable flag, so unlike the helpers it takes input. It is posted with no delay.
     */
    private void drawDialogWriteSettings(String title, String msg, final int style) {
        try {
            removeAllExt();
            dialogWriteSettingsPermission = new DialogText(this, style);
            dialogWriteSettingsPermission.setContent(title, msg);
            dialogWriteSettingsPermission.setDialogTextListener(new DialogTextListener() {
                @Override
                public void onClickNo() {
                    removeAllExt();
                }

                @Override
                public void onClickYes() {
                    removeAllExt();
                    // With style 1, yes opens the system page that lets this package write
                    // settings. Any other style opens accessibility settings instead.
                    if (style == 1) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Checking resolveActivity first prevents ActivityNotFoundException on
                        // devices that have no such settings screen.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        // After accessibility settings open, helper state 3 is drawn; it attaches
                        // 800 ms later at the bottom of the screen.
                        drawDefaultLauncherExt(3);
                    }
                }

                @Override
                public void onClickDisable() {
                    removeAllExt();
                    // Disable always closes the dialog, but opens the settings screen with the
                    // home bar extra only for style 3.
                    if (style == 3) {
                        Intent intent = new Intent(OverlayService.this, SettingsActivityNew.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(SettingsActivityNew.EXTRA_X_HOME_BAR, true);
                        startActivity(intent);
                    }
                }
            });
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // Set after the listener and content so the runnable attaches a fully prepared view.
            dialogWriteSettingsPermission.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDialogWriteSettingsPermission);
            handler.post(runnableAddDialogWriteSettingsPermission);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDestroy() {
        // Overlays come down first, then the receiver, and the static reference is cleared before
        // EventBus is unregistered. No pending attach may run after this, the lock screen leaves
        // its window, and phone-state updates stop.
        removeAll(true);
        handler.removeCallbacksAndMessages(null);
        if (lockScreenNew != null) {
            try {
                windowManager.removeView(lockScreenNew);
            } catch (Exception ignored) {
            }
            lockScreenNew = null;
        }
        if (phoneStateListener != null) {
            ((TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            if (receiverExt != null) {
                unregisterReceiver(receiverExt);
            }
            receiverExt = null;
        } catch (Exception ignored) {
        }
        overlayService = null;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A public flag that other code may set; each addLockScreen call resets it.
     */
    public boolean isWaitingCamera = false;
    private PhoneStateListener phoneStateListener = null;
    /**
     * Last mapped signal level, handed to the lock screen when it is first attached or refreshed.
     */
    private int signalStrengthLevel = 0;
    /**
     * Latest battery and headset intents cached by the receiver. They may still be null when the
     * lock screen first updates.
     */
    private Intent intentBattery = null;
    private Intent intentHeadPhone = null;

    /**
     * The first call creates the lock screen and attaches it 800 ms later, then starts listening
     * for signal and call state. Later calls refresh and reset it only when force is true or the
     * screen is not interactive; a non-forced call with the screen on changes only full-screen
     * mode.
     */
    public void addLockScreen(boolean force) {
        // Every call resets isWaitingCamera.
        isWaitingCamera = false;
        if (!BaseUtils.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        // The home bar is hidden under the lock screen; unLockScreen makes it visible again.
        if (homeBar != null)
            homeBar.setVisibility(View.GONE);
        if (phoneStateListener == null) {
            // The listener is created once and reused, so listen calls with LISTEN_NONE and with
            // the signal and call flags always refer to the same object.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    try {
                        // From M on, levels 4, 3, 2, 1 and 0 become 39, 29, 19, 9 and 2, and any
                        // other level becomes -1. Below M the raw GSM strength is passed as is.
                        int lvl = 2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (signalStrength.getLevel()) {
                                case 4:
                                    lvl = 39;
                                    break;
                                case 3:
                                    lvl = 29;
                                    break;
                                case 2:
                                    lvl = 19;
                                    break;
                                case 1:
                                    lvl = 9;
                                    break;
                                case 0:
                                    lvl = 2;
                                    break;
                                default:
                                    lvl = -1;
                                    break;
                            }
                        } else {
                            lvl = signalStrength.getGsmSignalStrength();
                        }
                        signalStrengthLevel = lvl;
                        if (lockScreenNew != null) {
                            lockScreenNew.updateSignalStrength(lvl);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    // When a call ends, the lock screen comes back forced if it is enabled.
                    // Ringing and off-hook only hide it and leave its window in place.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            Log.i("TelephonyManager.CALL_STATE_IDLE");
                            if (AppSettings.get().isLockScreenEnable()) {
                                addLockScreen(true);
                            }
                            break;
                        case TelephonyManager.CALL_STATE_RINGING:
                            Log.i("TelephonyManager.CALL_STATE_RINGING");
                            try {
                                if (lockScreenNew != null) {
                                    lockScreenNew.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("error unlock screen: " + e.getMessage());
                            }
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Log.i("TelephonyManager.CALL_STATE_OFFHOOK");
                            try {
                                if (lockScreenNew != null) {
                                    lockScreenNew.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("error unlock screen: " + e.getMessage());
                            }
                            break;
                    }
                    super.onCallStateChanged(state, phoneNumber);
                }
            };
        }
        // Unlocking from inside the lock screen goes through unLockScreen, which hides it rather
        // than removing it.
        if (lockScreenNew == null) {
            lockScreenNew = new LockScreenNew(getApplicationContext(), new LockScreenNewListener() {
                @Override
                public void unLock() {
                    unLockScreen();
                }
            });
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            } else {
                // Below O the lock screen uses TYPE_SYSTEM_ERROR, while the other overlays below O
                // use TYPE_PHONE.
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            }
            lockScreenNew.setLayoutParams(layoutParams);
            // Detaches and re-attaches after 800 ms, then pushes the cached values, so the new
            // view shows the last known signal, battery and headset state.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (windowManager == null) {
                        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    }
                    try {
                        windowManager.removeView(lockScreenNew);
                    } catch (Exception ignored) {
                    }
                    windowManager.addView(lockScreenNew, lockScreenNew.getLayoutParams());
                    lockScreenNew.update(signalStrengthLevel, intentBattery, intentHeadPhone);
                    lockScreenNew.cancelFinger();
                    TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    // Listening starts only once the view is attached, so callbacks before then
                    // update only the cached level.
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
                }
            }, 800);
        } else {
            if (force || !isScreenOn(getApplication())) {
                // Listening resumes only when the lock screen was hidden, which matches
                // unLockScreen stopping it.
                if (lockScreenNew.getVisibility() != View.VISIBLE) {
                    lockScreenNew.setVisibility(View.VISIBLE);
                    TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
                }
                lockScreenNew.update(signalStrengthLevel, intentBattery, intentHeadPhone);
                lockScreenNew.cancelFinger();
                // The refresh and reset run even if the lock screen was already visible.
                lockScreenNew.resetLockScreenWithOutAnimation();
            }
        }

        if (lockScreenNew != null)
            lockScreenNew.fullScreen();
        if (Home.launcher != null) {
            Home.launcher.hideKeyboard();
        }
    }

    /**
     * Hides the lock screen, shows the home bar, and stops phone-state callbacks until the next
     * addLockScreen.
     */
    private void unLockScreen() {
        if (homeBar != null)
            homeBar.setVisibility(View.VISIBLE);
        if (lockScreenNew != null)
            lockScreenNew.setVisibility(View.GONE);
        if (phoneStateListener != null) {
            try {
                TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
            }
        }
        if (Home.launcher != null) {
            Home.launcher.fullScreen();
        }
    }

    /**
     * Returns whether the device is awake and interactive, as the PowerManager reports it.
     */
    private boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) { //Check if API is less than 20
            return pm.isScreenOn();
        } else {
            return pm.isInteractive();
        }
    }

    /**
     * The lock screen gets the notification only while it is visible. The notification center gets
     * it whenever it exists. Errors are logged rather than thrown to the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void addNotification(final StatusBarNotification sbn) {
        try {
            if (lockScreenNew != null && lockScreenNew.getVisibility() == View.VISIBLE) {
                lockScreenNew.addNotification(sbn);
            }
            if (notificationCenter != null) {
                notificationCenter.addNotification(sbn);
            }
        } catch (Exception e) {
            Log.e("error chatheadservice addNotification: " + e.getMessage());
        }
    }

    /**
     * Mirrors addNotification, so a notification removed while the lock screen is hidden is
     * removed only from the notification center.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void removeNotification(final StatusBarNotification sbn) {
        try {
            if (lockScreenNew != null && lockScreenNew.getVisibility() == View.VISIBLE) {
                lockScreenNew.removeNotification(sbn);
            }
            if (notificationCenter != null) {
                notificationCenter.removeNotification(sbn);
            }
        } catch (Exception e) {
            Log.e("error chatheadservice removeNotification: " + e.getMessage());
        }
    }

    /**
     * Caches battery and headset intents and forwards them to the lock screen. Screen broadcasts
     * set DialogRate.daLockScreen and drive the lock screen.
     */
    private class BroadcastReceiverExt extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                intentBattery = intent;
                if (lockScreenNew != null) {
                    lockScreenNew.updateBattery(intent);
                }
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                intentHeadPhone = intent;
                if (lockScreenNew != null) {
                    lockScreenNew.updateHeadphoneStatusBar(intent);
                }
            } else {
                DialogRate.daLockScreen = true;
                Log.d("action on/off: " + intent.getAction());
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    // The lock screen is added, not forced, only when it is enabled and the screen
                    // is still off by the time this runs.
                    if (AppSettings.get().isLockScreenEnable() && !isScreenOn(context)) {
                        addLockScreen(false);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    // Turning the screen on only refreshes an existing lock screen; it never
                    // creates one.
                    if (lockScreenNew != null) {
                        lockScreenNew.fullScreen();
                        lockScreenNew.updateTikTok();
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. Events are matched by action string, and some of them post further
     * events that come back into this same method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEventItem busEventItem) {
        switch (busEventItem.getAction()) {
            case "action_show_touch_panel":
                if (touchPanel != null) {
                    touchPanel.show(busEventItem.isBooleanValue());
                }
                break;
            case "action_hide_touch_panel":
                if (touchPanel != null) {
                    touchPanel.gone(true);
                }
                break;

            case "action_show_touch_button":
                // Cancels a pending delayed show so it cannot fire after this explicit show.
                if (touchButton != null && touchButton.getVisibility() != View.VISIBLE) {
                    touchButton.removeCallbacks(runnableShowTouchButton);
                    touchButton.setVisibility(View.VISIBLE);
                }
                break;
            case "action_hide_touch_button":
                if (touchButton != null) {
                    touchButton.removeCallbacks(runnableShowTouchButton);
                    touchButton.setVisibility(View.GONE);
                }
                break;
            // Hides the button now and shows it again after the event's int value in ms. For
            // example, 5000 brings it back after 5 s through runnableShowTouchButton.
            case "action_hide_touch_button_delay":
                if (touchButton != null) {
                    touchButton.removeCallbacks(runnableShowTouchButton);
                    touchButton.setVisibility(View.GONE);
                    touchButton.postDelayed(runnableShowTouchButton, busEventItem.getIntValue());
                }
                break;
            case "action_long_press_touch_button":
                // Type 0 hides the button for touchTimeHidenLongPress() ms. Any other type stops
                // the whole service.
                if (AppSettings.get().touchTypeLongPress() == 0) {
                    // Re-enters this method through the hide-with-delay case, with the configured
                    // hide time as the delay.
                    EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_button_delay", AppSettings.get().touchTimeHidenLongPress()));
                } else {
                    stopSelf();
                }
                break;
            case "action_visible_or_gone_ccext":
                if (centerExt != null) {
                    if (busEventItem.isBooleanValue()) {
                        centerExt.setVisibility(View.VISIBLE);
                    } else {
                        centerExt.setVisibility(View.GONE);
                    }
                }
                break;
            // Acts only while the service exists and the screen is on. A visible lock screen is
            // refreshed and the method returns; otherwise the default-launcher check runs.
            case "action_tik_tok":
                if (overlayService != null && isScreenOn(getApplicationContext())) {
                    if (lockScreenNew != null) {
                        lockScreenNew.updateTikTok();
                        if (lockScreenNew.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    }
                    DialogRequestDefaultLauncher.check(OverlayService.this, false);
                }
                break;
        }
    }

    /**
     * Shows the button by posting an event rather than directly, so the show goes through the
     * handler's visibility check and the cancellation of pending shows.
     */
    private Runnable runnableShowTouchButton = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventBusEventItem("action_show_touch_button"));
        }
    };
}
