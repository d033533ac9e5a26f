/*
 * Handles a successful auth-token refresh for the scan screen by posting a PaymentSuccessRunnable
 * to the activity's UI thread, carrying the receipt whose bank lookup failed with 401.
 */
package com.dorvoria.mobilewallet.activities;

import app.model.PurchaseReceipt;
import app.util.AuthTokenManager;

public class PaymentSuccessCallback implements AuthTokenManager.SuccessCallback {
    public final ScanBarcodeActivity activity;
    public final PurchaseReceipt receipt;

    public PaymentSuccessCallback(ScanBarcodeActivity activity, PurchaseReceipt receipt) {
        this.activity = activity;
        this.receipt = receipt;
    }

    @Override
    public void onSuccess() {
        ScanBarcodeActivity ctx = activity;
        ctx.runOnUiThread(new PaymentSuccessRunnable(this));
    }
}
