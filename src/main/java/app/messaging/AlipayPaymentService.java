/*
 * Answers the Alipay wallet SDK's pay requests by inspecting the request's payment string and
 * reporting success or failure through the callback before returning. An accepted string is kept
 * in the shared DrawerSessionState.selectedPartnerName.
 */
package app.messaging;

import app.config.DrawerSessionState;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.Callback;
import com.alipay.iap.android.wallet.acl.payment.PaymentRequest;
import com.alipay.iap.android.wallet.acl.payment.PaymentResult;
import com.alipay.iap.android.wallet.acl.payment.PaymentService;

import app.util.DebugLog;
import app.util.TextFormatter;

public class AlipayPaymentService implements PaymentService {
    @Override
    public void pay(
            PaymentRequest paymentRequest,
            APIContext apiContext,
            Callback<PaymentResult> callback) {
        PaymentResult paymentResult = new PaymentResult();
        String paymentCode = paymentRequest.getPaymentString();
        DebugLog.logKeyValue("Alipay pay URL", paymentCode);
        // Accepted only if non-blank and containing txnType=AUBALIPAY anywhere. For example,
        // "a=1&txnType=AUBALIPAY&b=2" yields 9000 and SUCCESS, while null, blank or any other
        // string yields 4000 and FAILURE and leaves the shared field unchanged.
        if (!TextFormatter.isBlankOrNull(paymentCode) && paymentCode.contains("txnType=AUBALIPAY")) {
            DrawerSessionState.selectedPartnerName = paymentCode;
            paymentResult.setResultCode("9000");
            paymentResult.setResultMessage("SUCCESS");
        } else {
            paymentResult.setResultCode("4000");
            paymentResult.setResultMessage("FAILURE");
        }
        callback.result(paymentResult);
    }
}
