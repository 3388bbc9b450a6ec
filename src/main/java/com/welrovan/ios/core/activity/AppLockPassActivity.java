package com.welrovan.ios.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.bestlauncher.base.utils.BaseUtils;
import com.welrovan.ios.core.R;
import com.welrovan.ios.core.customview.KeyBoardPIN;
import com.welrovan.ios.core.customview.KeyBoardPINListener;
import com.welrovan.ios.core.manager.Setup;
import com.welrovan.ios.core.util.FingerPrintHandler;
import com.welrovan.ios.core.util.FingerPrintHandlerListener;

import java.util.List;

/**
 * The app-lock unlock screen, shown before a locked app opens. It asks for the app-lock secret in
 * the stored style (Setup.appSettings().getStyleAppLock(): 0 PIN, 1 pattern, 2 fingerprint) and, once
 * it matches, starts the component named by the extras "packageName" and "className" and closes.
 * Back closes it without opening anything.
 */
public class AppLockPassActivity extends AppCompatActivity {

    /** The component to open after unlocking; either may be null, and then nothing is opened. */
    private String packageName, className;
    private int style;

    private TextView tvMsg;
    private KeyBoardPIN keyBoardPIN;
    private PatternLockView patternLockView;
    private ImageView ivFinger;
    /** Cancels the running fingerprint scan; a new one is made on every resume. */
    private CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_pass);
        packageName = getIntent().getStringExtra("packageName");
        className = getIntent().getStringExtra("className");

        tvMsg = findViewById(R.id.activity_app_lock_pass_tvMsg);
        keyBoardPIN = findViewById(R.id.activity_app_lock_pass_keyboard);
        patternLockView = findViewById(R.id.activity_app_lock_pass_patternLockView);
        ivFinger = findViewById(R.id.activity_app_lock_pass_ivFinger);
        findViewById(R.id.activity_app_lock_pass_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        style = Setup.appSettings().getStyleAppLock();
        switch (style) {
            case 0:
                initPIN();
                break;
            case 1:
                initPattern();
                break;
            case 2:
                ivFinger.setVisibility(View.VISIBLE);
                tvMsg.setText(getString(R.string.app_lock_pass_finger));
                break;
            default:
                // No lock style is set (-1), so there is nothing to ask.
                unLock();
                break;
        }
    }

    /**
     * PIN style: the pad reports four digits, which must equal the stored app-lock PIN. A wrong PIN
     * shakes the dots and clears them for another try.
     */
    private void initPIN() {
        keyBoardPIN.setVisibility(View.VISIBLE);
        tvMsg.setText(getString(R.string.app_lock_pass_pin));
        keyBoardPIN.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                if (pin.equals(Setup.appSettings().getPassAppLock())) {
                    unLock();
                } else {
                    BaseUtils.vibrate(AppLockPassActivity.this, 400);
                    tvMsg.setText(getString(R.string.app_lock_pass_pin_wrong));
                    keyBoardPIN.resetDot(true);
                }
            }
        });
    }

    /**
     * Pattern style: the drawn pattern, as PatternLockUtils writes it, must equal the stored
     * app-lock string. A wrong one is shown in the error colour until the next drawing.
     */
    private void initPattern() {
        patternLockView.setVisibility(View.VISIBLE);
        tvMsg.setText(getString(R.string.app_lock_pass_pattern));
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (PatternLockUtils.patternToString(patternLockView, pattern).equals(Setup.appSettings().getPassAppLock())) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    unLock();
                } else {
                    BaseUtils.vibrate(AppLockPassActivity.this, 400);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getString(R.string.app_lock_pass_pattern_wrong));
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Fingerprint style: scans while the screen is in front (FingerPrintHandler reports the
     * result); a scan that fails or errs only updates the message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (style == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            if (fingerprintManager != null) {
                cancellationSignal = new CancellationSignal();
                new FingerPrintHandler(this, new FingerPrintHandlerListener() {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                        tvMsg.setText(errorMessage);
                    }

                    @Override
                    public void help(String helpMessage) {
                        tvMsg.setText(helpMessage);
                    }

                    @Override
                    public void failed(String failedMessage) {
                        BaseUtils.vibrate(AppLockPassActivity.this, 400);
                        tvMsg.setText(failedMessage);
                    }

                    @Override
                    public void unLock() {
                        AppLockPassActivity.this.unLock();
                    }
                }).startAuth(fingerprintManager, null, cancellationSignal);
            }
        }
    }

    /**
     * Stops the fingerprint scan while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * The secret matched: opens the locked component in its own task and closes this screen.
     */
    private void unLock() {
        if (packageName != null && className != null) {
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
                // The locked app was removed meanwhile: there is nothing to open.
            }
        }
        finish();
    }
}
