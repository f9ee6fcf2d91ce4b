// Stand-in for reprint's Reprint: hands authentication on to the platform fingerprint service.
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public final class Reprint {

    private static final int MODULE_TAG = 1;

    private static Context context;

    private Reprint() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void authenticate(final AuthenticationListener listener) {
        FingerprintManager fingerprintManager = null;
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, "Fingerprint hardware not available", MODULE_TAG, 0);
            return;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            listener.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, "No fingerprints registered", MODULE_TAG, 0);
            return;
        }
        try {
            // Nothing here lets the caller stop the read, unlike the library, which offers
            // Reprint.cancelAuthentication.
            fingerprintManager.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    listener.onSuccess(MODULE_TAG);
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false, "Fingerprint not recognized", MODULE_TAG, 0);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // A timeout is reported at once here, while the library's one-argument
                    // authenticate restarts a timed-out sensor a few times before it reports
                    // failure.
                    AuthenticationFailureReason reason = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            ? AuthenticationFailureReason.LOCKED_OUT
                            : errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT
                            ? AuthenticationFailureReason.TIMEOUT
                            : AuthenticationFailureReason.UNKNOWN;
                    listener.onFailure(reason, true, errString, MODULE_TAG, errorCode);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    listener.onFailure(AuthenticationFailureReason.SENSOR_FAILED, false, helpString, MODULE_TAG, helpCode);
                }
            }, null);
        } catch (SecurityException e) {
            listener.onFailure(AuthenticationFailureReason.HARDWARE_UNAVAILABLE, true, e.getMessage(), MODULE_TAG, 0);
        }
    }
}
