// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.payment;

/** Stand-in for the payment the SDK asks the wallet to make: the wallet's payment link. */
public class PaymentRequest {
    private final String paymentString;

    public PaymentRequest(String paymentString) {
        this.paymentString = paymentString;
    }

    public String getPaymentString() {
        return paymentString;
    }
}
