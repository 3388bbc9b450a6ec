package com.welrovan.ios.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bestlauncher.base.utils.BaseUtils;
import com.welrovan.ios.core.R;
import com.welrovan.ios.core.manager.Setup;

import java.util.List;

/**
 * Sets the lock-screen pattern in two steps, like the pattern mode of the app-lock pass screen: the
 * first pattern is held, the second must repeat it. A pattern of one dot or less is cleared so the
 * user draws again. On a match the pattern string is stored as the lock-screen secret with style 1
 * (pattern) and the screen closes; a mismatch shows the pattern in the error colour and asks for
 * the confirmation again.
 */
public class SettingsPatternActivity extends AppCompatActivity {

    private TextView tvMsg;
    private PatternLockView patternLockView;
    /** The first pattern, as PatternLockUtils writes it; empty until it has been drawn. */
    private String newPassword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pattern);
        tvMsg = findViewById(R.id.activity_settings_pattern_tvMsg);
        patternLockView = findViewById(R.id.activity_settings_pattern_patternLockView);
        findViewById(R.id.activity_settings_pattern_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
                if (patternStr.length() <= 1) {
                    patternLockView.clearPattern();
                } else if (newPassword.isEmpty()) {
                    BaseUtils.vibrate(SettingsPatternActivity.this, 100);
                    newPassword = patternStr;
                    tvMsg.setText(getString(R.string.security_pattern_confirm));
                    patternLockView.clearPattern();
                } else if (patternStr.equals(newPassword)) {
                    BaseUtils.vibrate(SettingsPatternActivity.this, 100);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    tvMsg.setText(getString(R.string.security_pattern_done));
                    Setup.appSettings().setPassLockScreen(newPassword);
                    Setup.appSettings().setSecurityLockScreenStyle(1);
                    finish();
                } else {
                    // The first pattern is kept, so only the confirming draw is retried.
                    BaseUtils.vibrate(SettingsPatternActivity.this, 400);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getString(R.string.security_pattern_try_again));
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }
}
