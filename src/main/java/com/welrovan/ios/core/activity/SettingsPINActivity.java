package com.welrovan.ios.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bestlauncher.base.utils.BaseUtils;
import com.welrovan.ios.core.R;
import com.welrovan.ios.core.customview.KeyBoardPIN;
import com.welrovan.ios.core.customview.KeyBoardPINListener;
import com.welrovan.ios.core.manager.Setup;

/**
 * Sets the lock-screen PIN in two steps, like the PIN mode of the app-lock pass screen: the first
 * four digits are held, the second entry must repeat them. On a match the PIN is stored as the
 * lock-screen secret with style 0 (PIN) and the screen closes; SettingsLockScreen re-reads the
 * style when it comes back. A mismatch shakes the dots and asks for the confirmation again.
 */
public class SettingsPINActivity extends AppCompatActivity {

    private TextView tvMsg;
    private KeyBoardPIN keyBoardPIN;
    /** The first entry; empty until it has been typed. */
    private String newPassword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pin);
        tvMsg = findViewById(R.id.activity_settings_pin_tvMsg);
        keyBoardPIN = findViewById(R.id.activity_settings_pin_keyboard);
        findViewById(R.id.activity_settings_pin_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        keyBoardPIN.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                if (newPassword.isEmpty()) {
                    BaseUtils.vibrate(SettingsPINActivity.this, 100);
                    newPassword = pin;
                    tvMsg.setText(getString(R.string.security_pin_confirm));
                    keyBoardPIN.resetDot(false);
                } else if (newPassword.equals(pin)) {
                    BaseUtils.vibrate(SettingsPINActivity.this, 100);
                    tvMsg.setText(getString(R.string.security_pin_done) + " " + newPassword);
                    Setup.appSettings().setPassLockScreen(newPassword);
                    Setup.appSettings().setSecurityLockScreenStyle(0);
                    finish();
                } else {
                    // The first PIN is kept, so only the confirming entry is retried.
                    BaseUtils.vibrate(SettingsPINActivity.this, 400);
                    tvMsg.setText(getString(R.string.security_pin_confirm_try_again));
                    keyBoardPIN.resetDot(true);
                }
            }
        });
    }
}
