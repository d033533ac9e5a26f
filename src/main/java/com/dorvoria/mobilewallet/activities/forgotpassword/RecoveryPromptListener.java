/*
 * Handles the account recovery prompt: the positive choice opens RecoverAccountActivity with the
 * email, birth date and device id that the reset request carried, and the negative choice does
 * nothing.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import static com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity.getHostActivity;

import app.util.DialogUtils;

public class RecoveryPromptListener implements DialogUtils.DialogListener {
    public final ForgotPasswordCallback forgotPasswordCallback;

    public RecoveryPromptListener(ForgotPasswordCallback forgotPasswordCallback) {
        super();
        this.forgotPasswordCallback = forgotPasswordCallback;
    }

    @Override
    public void onPositive() {
        RecoverAccountActivity.launch(getHostActivity(forgotPasswordCallback.forgotPasswordActivity), forgotPasswordCallback.email, forgotPasswordCallback.birthDate, forgotPasswordCallback.deviceId);
    }

    @Override
    public void onNegative() {
    }
}
