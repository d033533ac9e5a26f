package com.dorvoria.mobilewallet;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

/**
 * The phone's fingerprint prompt (use with @Config(shadows = FingerprintSensor.class)). Robolectric's
 * own prompt answers a success without the crypto object it was given; a phone hands it back, and
 * the app's biometric login encrypts with it.
 */
@Implements(BiometricPrompt.class)
public class FingerprintSensor {
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject c, CancellationSignal cancel, Executor e, BiometricPrompt.AuthenticationCallback cb) {
        crypto = c;
        executor = e;
        callback = cb;
    }

    public static boolean isShowing() {
        return callback != null;
    }

    /** A known finger on the sensor. */
    public static void touch() {
        BiometricPrompt.AuthenticationResult r = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                from(BiometricPrompt.CryptoObject.class, crypto), from(int.class, 2));
        BiometricPrompt.AuthenticationCallback cb = callback;
        callback = null;
        executor.execute(() -> cb.onAuthenticationSucceeded(r));
    }
}
