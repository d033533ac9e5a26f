package com.dorvoria.mobilewallet.activities;

import app.util.DialogUtils;

/**
 * Base of the home screen: the idle-logout screen with a message dialog.
 */
public abstract class WalletAbstractActivity extends IdleLogoutActivity {

    public void showMessage(String message) {
        DialogUtils.showErrorDialog(this, message);
    }
}
