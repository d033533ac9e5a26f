/*
 * Checks that the wallet services registered with the IAPConnect SDK answer its calls. Init must
 * succeed, and the payment code the SDK asks for must be the value held in
 * DrawerSessionState.selectedCurrencyCode. The payment service must pay only one form of link.
 * Every callback appends to one list, so the final assertion checks both the results and their
 * order.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;

import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.payment.PaymentRequest;
import com.alipay.iap.android.wallet.acl.payment.PaymentService;
import com.iap.ac.android.biz.IAPConnect;
import com.iap.ac.android.biz.common.callback.IPaymentCodeListener;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config.DrawerSessionState;

/** The wallet's OAuth and payment services, registered by the app at its start, answer the SDK's calls. */
@RunWith(RobolectricTestRunner.class)
public class AlipayServicesTest {

    @Test
    public void theSdkGetsTheSessionsAuthCodeAndOnlyTheBanksPaymentLinksArePaid() throws Exception {
        // registered by the app at its start (ApplicationClass.onCreate)
        List<String> seen = new ArrayList<>();
        IAPConnect.init(RuntimeEnvironment.getApplication(), new InitConfig(), new InitCallback() {
            @Override public void onFailure(InitErrorCode code, String errorDesc) { seen.add("init failed"); }
            @Override public void onSuccess() { seen.add("init"); }
        });
        // nanoTime makes the value differ from run to run, so the assertion cannot pass on a value
        // left by an earlier run.
        String authCode = "28" + System.nanoTime();
        // The payment code returned below is this value, which shows the registered service reads
        // it from selectedCurrencyCode.
        DrawerSessionState.selectedCurrencyCode = authCode;
        IAPConnect.getPaymentCode(IAPConnect.getCurrentRegion(), new IPaymentCodeListener() {
            @Override public void onPaymentCodeUpdated(String paymentCode) { seen.add(paymentCode); }
            @Override public void onPaymentCodeUpdateFailed(String code, String message) { seen.add(code); }
        });

        PaymentService pay = WalletServiceManager.getInstance().getService(PaymentService.class);
        String link = "http://127.0.0.1/alipay/checkout?txnType=AUBALIPAY&order=" + authCode;
        // Only the checkout link with txnType=AUBALIPAY is paid, giving 9000; another path and a
        // null link both give 4000.
        pay.pay(new PaymentRequest(link), new APIContext(), r -> seen.add(r.getResultCode()));
        pay.pay(new PaymentRequest("http://127.0.0.1/other?order=" + authCode), new APIContext(), r -> seen.add(r.getResultCode()));
        pay.pay(new PaymentRequest(null), new APIContext(), r -> seen.add(r.getResultCode()));

        assertEquals(List.of("init", authCode, "9000", "4000", "4000"), seen);
        // The paid link is kept in selectedPartnerName, and the two refused calls after it leave
        // it unchanged.
        assertEquals(link, DrawerSessionState.selectedPartnerName);
    }
}
