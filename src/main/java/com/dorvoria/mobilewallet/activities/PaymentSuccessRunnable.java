/*
 * Runs on the UI thread after a token refresh and repeats lookupReceivingBank on the callback's
 * activity, using the receipt the callback holds.
 */
package com.dorvoria.mobilewallet.activities;

public class PaymentSuccessRunnable implements Runnable {
    public final PaymentSuccessCallback callback;

    public PaymentSuccessRunnable(PaymentSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PaymentSuccessCallback cb = callback;
        cb.activity.lookupReceivingBank(cb.receipt);
    }
}
