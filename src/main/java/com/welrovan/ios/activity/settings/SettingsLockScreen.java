/*
 * Settings screen for the launcher's lock screen: two switches store whether the lock screen and
 * its security are on, and three checkboxes show which unlock style AppSettings holds. onCreate
 * binds the views, initView sets fonts and may reveal the fingerprint row, and initListener wires
 * every control. onResume calls updateData, so the controls are reset from AppSettings each time
 * the screen comes to the front, including after the PIN, pattern or system security screens
 * close. The checkboxes never write the style themselves; in this screen only the fingerprint
 * dialog's OK stores one.
 */
package com.welrovan.ios.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.core.activity.SettingsPINActivity;
import com.welrovan.ios.core.activity.SettingsPatternActivity;
import com.welrovan.ios.util.AppSettings;

public class SettingsLockScreen extends AppCompatActivity {
    /**
     * Cast once in onCreate; initView reads its shared regular typeface for the labels and
     * checkboxes.
     */
    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_lock_screen);
        // Must run before initView and initListener, because the @BindView fields stay null until
        // binding fills them from the layout set just above.
        ButterKnife.bind(this);
        application = (App) getApplication();
        // FingerprintManager exists only from API 23; on older releases the field keeps its null
        // initializer and every fingerprint branch below is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) this.getSystemService(FINGERPRINT_SERVICE);
        }
        initView();
        initListener();
    }

    private void initView() {
        tvEnable.setTypeface(application.getBaseTypeface().getRegular());
        tvSecurity.setTypeface(application.getBaseTypeface().getRegular());
        cbPIN.setTypeface(application.getBaseTypeface().getRegular());
        cbPattern.setTypeface(application.getBaseTypeface().getRegular());
        cbFinger.setTypeface(application.getBaseTypeface().getRegular());

        // The fingerprint row is made visible only when the API level allows it, the service was
        // obtained and sensor hardware is present; otherwise its visibility stays as the layout
        // declares it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            rlFinger.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping anywhere on the row flips the switch, which fires the switch's own listener and
        // saves the value.
        rlEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swEnable.setChecked(!swEnable.isChecked());
            }
        });
        // Saves on every change, whether it comes from the user, the row or updateData. setChecked
        // fires this only when the state actually changes, so updateData at most writes back the
        // value it just read.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setLockScreenEnable(isChecked);
            }
        });
        rlSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swSecurity.setChecked(!swSecurity.isChecked());
            }
        });
        swSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setLockScreenSecurityEnable(isChecked);
            }
        });
        // The PIN row and checkbox both open the PIN setup screen. A checkbox click has already
        // toggled the box by the time this runs, and updateData in onResume resets it from the
        // stored style when this screen returns.
        rlPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsLockScreen.this, SettingsPINActivity.class));
            }
        });
        cbPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsLockScreen.this, SettingsPINActivity.class));
            }
        });
        // Same as the PIN pair, for the pattern setup screen.
        rlPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsLockScreen.this, SettingsPatternActivity.class));
            }
        });
        cbPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsLockScreen.this, SettingsPatternActivity.class));
            }
        });
        // With fingerprints enrolled, the dialog asks for confirmation and on OK stores style 2.
        // With none enrolled, it offers the system security settings instead.
        rlFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fingerprintManager != null) {
                        if (fingerprintManager.hasEnrolledFingerprints()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_unlock));
                            builder.setNeutralButton(getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The style is a single stored value, so choosing fingerprint
                                    // replaces any PIN or pattern choice, and updateData then
                                    // checks only cbFinger.
                                    AppSettings.get().setSecurityLockScreenStyle(2);
                                    updateData();
                                }
                            });
                            // A non-cancelable dialog forces a button press, so the Cancel or OK
                            // handler always runs and resyncs the checkboxes.
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(com.welrovan.ios.core.R.string.security_finger_make));
                            builder.setNeutralButton(getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The system security screen is where fingerprints are
                                    // enrolled. The intent starts only if some activity can handle
                                    // it, and returning from it goes through onResume, which
                                    // refreshes the controls.
                                    Intent intentGesture = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    if (intentGesture.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intentGesture);
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
        });
        // Same flow as the fingerprint row. Here the click has already toggled cbFinger, so the
        // updateData calls in the Cancel and OK handlers put it back in line with the stored
        // style.
        cbFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fingerprintManager != null) {
                        if (fingerprintManager.hasEnrolledFingerprints()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_unlock));
                            builder.setNeutralButton(getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppSettings.get().setSecurityLockScreenStyle(2);
                                    updateData();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(com.welrovan.ios.core.R.string.security_finger_make));
                            builder.setNeutralButton(getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intentGesture = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    if (intentGesture.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intentGesture);
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every control from AppSettings. Example: a stored style of 1 checks cbPattern and
     * clears the other two, while a value outside -1..2 matches no case and leaves the checkboxes
     * as they were.
     */
    private void updateData() {
        swEnable.setChecked(AppSettings.get().isLockScreenEnable());
        swSecurity.setChecked(AppSettings.get().isLockScreenSecurityEnable());
        // -1 none, 0 PIN, 1 pattern, 2 fingerprint
        switch (AppSettings.get().getSecurityLockScreenStyle()) {
            case -1:
                cbPIN.setChecked(false);
                cbPattern.setChecked(false);
                cbFinger.setChecked(false);
                break;
            case 0:
                cbPIN.setChecked(true);
                cbPattern.setChecked(false);
                cbFinger.setChecked(false);
                break;
            case 1:
                cbPattern.setChecked(true);
                cbPIN.setChecked(false);
                cbFinger.setChecked(false);
                break;
            case 2:
                cbFinger.setChecked(true);
                cbPIN.setChecked(false);
                cbPattern.setChecked(false);
                break;
        }
    }

    @BindView(R.id.activity_settings_lock_screen_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_lock_screen_enable)
    RelativeLayout rlEnable;
    @BindView(R.id.activity_settings_lock_screen_tvEnable)
    TextView tvEnable;
    @BindView(R.id.activity_settings_lock_screen_swEnable)
    SwitchCompat swEnable;
    @BindView(R.id.activity_settings_lock_screen_security)
    RelativeLayout rlSecurity;
    @BindView(R.id.activity_settings_lock_screen_tvSecurity)
    TextView tvSecurity;
    @BindView(R.id.activity_settings_lock_screen_swEnable_security)
    SwitchCompat swSecurity;
    @BindView(R.id.activity_settings_lock_screen_pin)
    RelativeLayout rlPIN;
    @BindView(R.id.activity_settings_lock_screen_pin_cb)
    AppCompatCheckBox cbPIN;
    @BindView(R.id.activity_settings_lock_screen_pattern)
    RelativeLayout rlPattern;
    @BindView(R.id.activity_settings_lock_screen_pattern_cb)
    AppCompatCheckBox cbPattern;
    @BindView(R.id.activity_settings_lock_screen_finger)
    RelativeLayout rlFinger;
    @BindView(R.id.activity_settings_lock_screen_finger_cb)
    AppCompatCheckBox cbFinger;
    /**
     * Stays null below API 23 or when the service is unavailable; every use checks both the API
     * level and null first.
     */
    private FingerprintManager fingerprintManager = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from any launched screen, so it picks up a PIN,
        // pattern or fingerprint choice made elsewhere.
        updateData();
    }
}
