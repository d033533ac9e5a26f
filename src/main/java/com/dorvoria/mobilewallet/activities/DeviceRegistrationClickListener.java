/*
 * Connects the device-registration dialog that LoginCallback shows to
 * FeelbioDeviceRegistrationActivity. It passes on the username and password the callback captured,
 * the email from the login response and the activity's biometric flag.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.DialogInterface;

import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;
import com.dorvoria.mobilewallet.network.models.LoginResponse;

public class DeviceRegistrationClickListener implements DialogInterface.OnClickListener{

    public final LoginCallback callback;
    public final LoginResponse response;

    public DeviceRegistrationClickListener(LoginCallback callback, LoginResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // useBiometric is read from the activity when the button is clicked, not taken from the
        // flag the callback was built with.
        FeelbioDeviceRegistrationActivity.start(
                callback.loginActivity,
                callback.username,
                response.getEmail(),
                callback.password,
                callback.loginActivity.useBiometric
        );
    }
}
