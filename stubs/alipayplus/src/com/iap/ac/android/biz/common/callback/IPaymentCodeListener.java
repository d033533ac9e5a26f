// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz.common.callback;

public interface IPaymentCodeListener {
    void onPaymentCodeUpdated(String paymentCode);

    void onPaymentCodeUpdateFailed(String code, String message);
}
