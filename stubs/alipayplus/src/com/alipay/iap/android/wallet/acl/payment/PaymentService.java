// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.payment;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.alipay.iap.android.wallet.acl.base.Callback;

/** Stand-in for the payment service a wallet implements and registers with the SDK. */
public interface PaymentService extends BaseService {
    void pay(PaymentRequest paymentRequest, APIContext apiContext, Callback<PaymentResult> callback);
}
