/*
 * Runs one fingerprint authentication session and forwards each system callback to an optional
 * listener. Errors and help arrive with their messages, a failed match with a localized string,
 * and success as unLock. startAuth must be called to begin, and it does nothing without the
 * fingerprint permission. Every callback is also logged.
 */
package com.welrovan.ios.core.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

import com.bestlauncher.base.utils.Log;
import com.welrovan.ios.core.R;

/**
 * The annotation only silences lint, and FingerprintManager exists from API 23, so this class must
 * not be used below that level.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private FingerPrintHandlerListener fingerPrintHandlerListener;

    public FingerPrintHandler(Context context, FingerPrintHandlerListener fingerPrintHandlerListener) {
        this.context = context;
        this.fingerPrintHandlerListener = fingerPrintHandlerListener;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {

        // A missing permission returns silently with no listener call, so callers get no signal
        // that nothing started.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            // Passing this makes the overrides below receive the results, and cancelling the
            // signal ends the session.
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (Exception e) {
            // Any exception from authenticate reaches the listener as error code 1 with a fixed
            // message.
            if (fingerPrintHandlerListener != null) {
                fingerPrintHandlerListener.error(1, "blahhhh");
            }
        }

    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // The framework calls this for unrecoverable errors, after which the session is over.
        Log.d("onAuthenticationError: " + errMsgId + " " + errString);
        if (fingerPrintHandlerListener != null) {
            fingerPrintHandlerListener.error(errMsgId, errString.toString());
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.d("onAuthenticationHelp: " + helpString);
        if (fingerPrintHandlerListener != null) {
            fingerPrintHandlerListener.help(helpString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A failed match does not end the session; the sensor keeps listening, so this can fire
        // repeatedly.
        Log.d("Fingerprint Authentication failed.");
        if (fingerPrintHandlerListener != null) {
            fingerPrintHandlerListener.failed(context.getString(R.string.security_finger_failed));
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        Log.d("Fingerprint Authentication successful.");
        if (fingerPrintHandlerListener != null) {
            // The result and its crypto object are not passed on; the listener only learns of
            // success.
            fingerPrintHandlerListener.unLock();
        }
    }
}
