package com.welrovan.ios.customview;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.activity.Home;
import com.welrovan.ios.core.model.ControlCenterItem;
import com.welrovan.ios.service.OverlayService;
import com.welrovan.ios.util.FlashlightManager;

import java.util.ArrayList;

/**
 * The iOS-style Control Center, pulled down from the right half of the top edge (or opened by the
 * touch panel). It shows brightness and volume sliders and the shortcut row the user arranged in
 * SettingsControlCenter (read from the database when the panel is built; OverlayService rebuilds it
 * after every change).
 */
public class ControlCenter extends OverlayPanel {
    private static final int ID_FLASHLIGHT = 1;
    private static final int ID_LOCATION = 2;
    private static final int ID_AUTO_BRIGHTNESS = 3;
    private static final int ID_CAMERA = 4;
    private static final int ID_ALARM = 5;
    private static final int ID_CALENDAR = 6;
    private static final int ID_BATTERY = 7;
    private static final int ID_CALCULATOR = 8;

    private SeekBar sbBrightness;
    private SeekBar sbVolume;
    private LinearLayout llItems;
    private AudioManager audioManager;
    private ArrayList<ControlCenterItem> items = new ArrayList<>();
    /** The button of each shown item, in the same order as items. */
    private ArrayList<ImageView> itemViews = new ArrayList<>();

    private final Runnable runnableSyncVolume = new Runnable() {
        @Override
        public void run() {
            syncVolume();
        }
    };

    /** Inflates the panel and reads its shortcut list from the database; laid out at screen size at once. */
    public ControlCenter(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        View view = inflate(getContext(), R.layout.view_control_center, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivBg = view.findViewById(R.id.view_control_center_ivBg);
        sbBrightness = view.findViewById(R.id.view_control_center_sbBrightness);
        sbVolume = view.findViewById(R.id.view_control_center_sbVolume);
        llItems = view.findViewById(R.id.view_control_center_llItems);
        initSliders();
        try {
            items = App.get().dbHelper.getControlCenters();
        } catch (Exception e) {
            items = new ArrayList<>();
        }
        initItems();
        layoutAtScreenSize();
    }

    /** Brightness (written to system settings, which needs WRITE_SETTINGS) and music volume sliders. */
    private void initSliders() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (!canWriteSettings()) {
                    requestWriteSettings();
                    return;
                }
                try {
                    Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.max(1, progress));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (audioManager != null) {
            sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && audioManager != null) {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Builds the shortcut grid, four buttons a row, in the stored order.
     */
    private void initItems() {
        llItems.removeAllViews();
        itemViews.clear();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                llItems.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            View cell = inflate(getContext(), R.layout.view_control_center_item, null);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            ImageView iv = cell.findViewById(R.id.view_control_center_item_iv);
            final ControlCenterItem item = items.get(i);
            iv.setContentDescription(item.getName());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(item);
                }
            });
            itemViews.add(iv);
        }
        // Pads the last row, so its buttons keep the column width of the rows above.
        if (row != null) {
            for (int i = items.size() % 4; i != 0 && i < 4; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }
        updateItems();
    }

    /**
     * Refreshes the icons and the on/off backgrounds of the toggles (flashlight, location,
     * auto-brightness) from the device state.
     */
    private void updateItems() {
        for (int i = 0; i < items.size() && i < itemViews.size(); i++) {
            ImageView iv = itemViews.get(i);
            boolean on = false;
            switch (items.get(i).getId()) {
                case ID_FLASHLIGHT:
                    on = isFlashlightOn();
                    iv.setImageResource(on ? R.drawable.control_center_ic_flash_on : R.drawable.control_center_ic_flash_off);
                    break;
                case ID_LOCATION:
                    on = isLocationOn();
                    iv.setImageResource(on ? R.drawable.control_center_ic_location_on : R.drawable.control_center_ic_location_off);
                    break;
                case ID_AUTO_BRIGHTNESS:
                    on = isAutoBrightness();
                    iv.setImageResource(on ? R.drawable.control_center_ic_brighness_auto_on : R.drawable.control_center_ic_brighness_auto_off);
                    break;
                case ID_CAMERA:
                    iv.setImageResource(R.drawable.control_center_ic_camera);
                    break;
                case ID_ALARM:
                    iv.setImageResource(R.drawable.control_center_ic_alarm);
                    break;
                case ID_CALENDAR:
                    iv.setImageResource(R.drawable.control_center_ic_calendar);
                    break;
                case ID_BATTERY:
                    iv.setImageResource(R.drawable.control_center_ic_battery);
                    break;
                case ID_CALCULATOR:
                    iv.setImageResource(R.drawable.control_center_ic_calculator);
                    break;
                default:
                    iv.setImageResource(R.drawable.ic_app_launcher);
                    break;
            }
            iv.setBackgroundResource(on ? R.drawable.control_center_item_bg_on : R.drawable.control_center_item_bg);
        }
    }

    /**
     * Runs the shortcut. Toggles stay open and refresh; everything that leaves for another screen
     * closes the panel first.
     */
    private void onClickItem(ControlCenterItem item) {
        Context ctx = getContext();
        switch (item.getId()) {
            case ID_FLASHLIGHT:
                if (hasCamera()) {
                    if (FlashlightManager.isFlashlightOn(ctx)) {
                        FlashlightManager.offFlashLight(ctx);
                    } else {
                        FlashlightManager.onFlashLight(ctx);
                    }
                    updateItems();
                } else {
                    // The grant is asked by Home (code 1254), which toggles the light afterwards.
                    visibleOrGone(false);
                    requestCamera(1254);
                }
                break;
            case ID_LOCATION:
                visibleOrGone(false);
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case ID_AUTO_BRIGHTNESS:
                if (canWriteSettings()) {
                    try {
                        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                                isAutoBrightness() ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    } catch (Exception ignored) {
                    }
                    updateItems();
                } else {
                    requestWriteSettings();
                }
                break;
            case ID_CAMERA:
                visibleOrGone(false);
                if (hasCamera()) {
                    startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                } else {
                    // Home starts the capture once the grant arrives (code 1255).
                    requestCamera(1255);
                }
                break;
            case ID_ALARM:
                visibleOrGone(false);
                startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                break;
            case ID_CALENDAR:
                visibleOrGone(false);
                startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
                break;
            case ID_BATTERY:
                visibleOrGone(false);
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
            case ID_CALCULATOR:
                visibleOrGone(false);
                startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
                break;
        }
    }

    /**
     * Starts a screen from the service context, so NEW_TASK is needed. A missing handler is
     * ignored.
     */
    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The overlay cannot ask for a permission itself; Home asks (its prompt comes up in Home's
     * task) and acts on the result code.
     */
    private void requestCamera(int requestCode) {
        if (Home.launcher == null) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(Home.launcher, new String[]{Manifest.permission.CAMERA}, requestCode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Brightness needs WRITE_SETTINGS: the panel closes and OverlayService shows the write-settings
     * dialog (style 1), whose Yes opens the grant screen.
     */
    private void requestWriteSettings() {
        visibleOrGone(false);
        Intent i = new Intent(getContext(), OverlayService.class);
        i.setAction(OverlayService.ACION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
        i.putExtra("title", getContext().getString(R.string.request_permission_title));
        i.putExtra("msg", getContext().getString(R.string.control_center_write_settings_msg));
        i.putExtra("style", 1);
        getContext().startService(i);
    }

    /** WRITE_SETTINGS is granted (always true before M). */
    private boolean canWriteSettings() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getContext());
    }

    /** The CAMERA grant the flashlight and the capture need. */
    private boolean hasCamera() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Torch state; false when the camera cannot be asked. */
    private boolean isFlashlightOn() {
        try {
            return FlashlightManager.isFlashlightOn(getContext());
        } catch (Exception e) {
            return false;
        }
    }

    /** Location on through GPS or network. */
    private boolean isLocationOn() {
        try {
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /** Automatic brightness mode is on. */
    private boolean isAutoBrightness() {
        try {
            return Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Re-syncs the volume slider with the music stream. Home calls it before the key changes the
     * volume, so the level is read a moment later.
     */
    public void changeVolume() {
        removeCallbacks(runnableSyncVolume);
        postDelayed(runnableSyncVolume, 150);
    }

    /** Moves the volume slider to the music stream level. */
    private void syncVolume() {
        if (audioManager != null) {
            sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /** Each opening shows the current brightness, volume and toggle states. */
    @Override
    protected void onShowPanel() {
        try {
            ContentResolver cr = getContext().getContentResolver();
            sbBrightness.setProgress(Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128));
        } catch (Exception ignored) {
        }
        syncVolume();
        updateItems();
    }

    /** Drops a pending volume sync. */
    @Override
    protected void onDestroyPanel() {
        removeCallbacks(runnableSyncVolume);
    }

    /**
     * The panel's window has the focus while it is shown, so the volume keys come here: they
     * change the music volume and move the slider.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if ((code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN) && audioManager != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        code == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                syncVolume();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
