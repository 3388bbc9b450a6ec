/*
 * Lets the user set the app-lock secret as either a PIN or a pattern, each entered twice before it
 * is stored. Both input paths share newPassword: the first complete entry is kept there, and the
 * second is compared with it. A match writes the secret and its style through Setup.appSettings()
 * and enables Done, while a mismatch shows a retry message. The switch control flips isPattern and
 * clears newPassword, so a half-finished entry in one style never carries into the other, and
 * Reset returns the current style to its first-entry step.
 */
package com.welrovan.ios.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bestlauncher.base.utils.BaseUtils;
import com.bestlauncher.base.utils.Log;
import com.bestlauncher.base.view.TextViewExt;
import com.iphone.launcher.ios13.ilauncher.R;
import com.welrovan.ios.App;
import com.welrovan.ios.core.customview.KeyBoardPIN;
import com.welrovan.ios.core.customview.KeyBoardPINListener;
import com.welrovan.ios.core.manager.Setup;

import java.util.List;

public class SettingsAppLockPass extends AppCompatActivity {

    @BindView(R.id.activity_settings_app_lock_pass_tvChange)
    TextViewExt tvChange;
    @BindView(R.id.activity_settings_app_lock_pass_ivChange)
    ImageView ivChange;
    @BindView(R.id.activity_settings_pattern_tvMsg)
    TextViewExt tvMsg;
    @BindView(R.id.activity_settings_pattern_patternLockView)
    PatternLockView patternLockView;
    @BindView(R.id.activity_settings_app_lock_pass_btReset)
    AppCompatButton btReset;
    @BindView(R.id.activity_settings_app_lock_pass_btDone)
    AppCompatButton btDone;
    @BindView(R.id.activity_settings_pin_keyboard)
    KeyBoardPIN keyBoardPIN;

    private App application;
    /**
     * Selects which style Reset clears and which style code Done saves. It starts false, so Done
     * stores style 0 until changeStyle flips it.
     */
    private boolean isPattern = false;
    /**
     * Empty means no first entry is held yet; otherwise it holds the first PIN or pattern string
     * that the confirmation must equal. Both input listeners branch on this emptiness, and Reset
     * and changeStyle empty it to restart the two-step entry.
     */
    private String newPassword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_app_lock_pass);
        application = (App) getApplication();
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout. It must also come before initView, which uses those fields.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        findViewById(R.id.activity_settings_app_lock_pass_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The label and the icon both toggle the entry style, so either one can be tapped.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStyle();
            }
        });

        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStyle();
            }
        });

        // Discards the first entry and clears the visible input for the current style only. Both
        // buttons are then grayed out because nothing is entered yet.
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPattern) {
                    newPassword = "";
                    patternLockView.clearPattern();
                    tvMsg.setText(getString(R.string.security_pattern_draw));
                } else {
                    newPassword = "";
                    keyBoardPIN.resetDot(false);
                    tvMsg.setText(getString(R.string.security_pin_type));
                }
                btReset.setEnabled(false);
                btDone.setEnabled(false);
                btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.gray));
                btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.gray));
            }
        });
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done is enabled only after a matching confirmation, but this check still keeps
                // an empty secret from being stored. The value and style were already written on
                // confirmation; they are written again here with the style taken from the current
                // isPattern before leaving.
                if (!TextUtils.isEmpty(newPassword)) {
                    Setup.appSettings().setPassAppLock(newPassword);
                    // 1 = pattern, 0 = PIN
                    if (isPattern) {
                        Setup.appSettings().setStyleAppLock(1);
                    } else {
                        Setup.appSettings().setStyleAppLock(0);
                    }
                    onBackPressed();
                }
            }
        });
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String patternStr = PatternLockUtils.patternToString(patternLockView, pattern);
                // A pattern whose string form has at most one character, such as a single dot, is
                // rejected. The drawing is cleared and no state changes, so the user stays on the
                // same step.
                if (patternStr.length() <= 1) {
                    patternLockView.clearPattern();
                } else {
                    // First step: store the pattern, ask for a repeat and allow Reset. The drawing
                    // is cleared so the confirmation starts from a blank grid.
                    if (newPassword.equals("")) {
                        BaseUtils.vibrate(SettingsAppLockPass.this, 100);

                        newPassword = PatternLockUtils.patternToString(patternLockView, pattern);

                        tvMsg.setText(getString(R.string.security_pattern_confirm));
                        btReset.setEnabled(true);
                        btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.black));
                        patternLockView.clearPattern();
                    } else {
                        // Second step: the repeat is compared with the stored string. On a match,
                        // the secret and style 1 are saved right away, before Done is pressed, and
                        // Done is enabled.
                        if (patternStr.equals(newPassword)) {
                            BaseUtils.vibrate(SettingsAppLockPass.this, 100);

                            patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                            tvMsg.setText(getString(R.string.security_pattern_done));
                            btDone.setEnabled(true);
                            btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.black));
                            Setup.appSettings().setPassAppLock(newPassword);
                            Setup.appSettings().setStyleAppLock(1);
                        } else {
                            // On a mismatch, the stored first pattern is kept so the confirmation
                            // can be tried again. The longer vibration value marks the failure,
                            // and Done is disabled.
                            BaseUtils.vibrate(SettingsAppLockPass.this, 400);
                            patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            tvMsg.setText(getString(R.string.security_pattern_try_again));
                            btDone.setEnabled(false);
                            btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.gray));
                        }
                    }
                }
            }

            @Override
            public void onCleared() {

            }
        });

        // The PIN path mirrors the pattern one: the keyboard delivers each finished PIN through
        // onDone, first as the new value and then as its confirmation.
        keyBoardPIN.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                Log.v("pin onDone");
                if (newPassword.isEmpty()) {
                    BaseUtils.vibrate(SettingsAppLockPass.this, 100);

                    newPassword = pin;

                    tvMsg.setText(getString(R.string.security_pin_confirm));
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.black));
                    keyBoardPIN.resetDot(false);
                } else {
                    if (newPassword.equals(pin)) {
                        BaseUtils.vibrate(SettingsAppLockPass.this, 100);

                        // The confirmation message appends the stored PIN itself, so the chosen
                        // digits appear on screen.
                        tvMsg.setText(getString(R.string.security_pin_done) + " " + newPassword);
                        btDone.setEnabled(true);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.black));
                        keyBoardPIN.resetDot(false);
                        Setup.appSettings().setPassAppLock(newPassword);
                        Setup.appSettings().setStyleAppLock(0);
                    } else {
                        // The first PIN stays stored after a mismatch, so only the confirmation
                        // has to be typed again.
                        BaseUtils.vibrate(SettingsAppLockPass.this, 400);

                        tvMsg.setText(getString(R.string.security_pin_confirm_try_again));
                        btDone.setEnabled(false);
                        btDone.setTextColor(ContextCompat.getColor(SettingsAppLockPass.this, com.bestlauncher.base.R.color.gray));
                        keyBoardPIN.resetDot(true);
                    }
                }
            }
        });
    }

    /**
     * Flips between PIN and pattern and swaps the label and icon to offer the other style. It
     * shows only the matching input view and restarts the two-step entry by emptying newPassword
     * and graying out both buttons. Example: from PIN (isPattern false), one call sets isPattern
     * to true, hides the keyboard and shows the pattern grid with the draw prompt.
     */
    private void changeStyle() {
        newPassword = "";
        isPattern = !isPattern;
        if (isPattern) {
            tvChange.setText(getString(R.string.app_lock_settings_pass_change_pin));
            ivChange.setImageResource(R.drawable.app_lock_ic_pin);
            keyBoardPIN.setVisibility(View.GONE);
            patternLockView.setVisibility(View.VISIBLE);

            tvMsg.setText(getString(R.string.security_pattern_draw));
        } else {
            tvChange.setText(getString(R.string.app_lock_settings_pass_change_pattern));
            ivChange.setImageResource(R.drawable.app_lock_ic_pattern);
            keyBoardPIN.setVisibility(View.VISIBLE);
            patternLockView.setVisibility(View.GONE);

            tvMsg.setText(getString(R.string.security_pin_type));
        }
        btReset.setEnabled(false);
        btDone.setEnabled(false);
        btReset.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.gray));
        btDone.setTextColor(ContextCompat.getColor(this, com.bestlauncher.base.R.color.gray));
    }

    private void initListener() {

    }
}
