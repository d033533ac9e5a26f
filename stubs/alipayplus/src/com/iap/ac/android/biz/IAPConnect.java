// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.oauth.OAuthCodeFlowType;
import com.alipay.iap.android.wallet.acl.oauth.OAuthResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthService;
import com.alipay.iap.android.wallet.acl.payment.PaymentRequest;
import com.alipay.iap.android.wallet.acl.payment.PaymentResult;
import com.alipay.iap.android.wallet.acl.payment.PaymentService;
import com.iap.ac.android.biz.common.callback.IPaymentCodeListener;
import com.iap.ac.android.biz.common.callback.InitCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.InitErrorCode;
import com.iap.ac.android.biz.common.model.Result;
import com.iap.ac.android.biz.common.model.remoteconfig.common.MPPAcceptanceMarkLogo;
import com.iap.ac.android.mpm.DecodeParameter;
import com.iap.ac.android.mpm.base.interfaces.IDecodeCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the SDK's entry point. It plays the wallet host's part: it asks the wallet's
 * registered OAuthService for an auth code and its registered PaymentService to pay, as the SDK
 * does, and hands the outcome back to the app.
 * <ul>
 *   <li>decode: the bank's decode config (from identify-code) carries the order's payment link;
 *       the link, with the wallet's auth code added, goes to PaymentService.pay. Result code 9000
 *       gives SUCCESS, an expired order EXPIRED_CODE, anything else FAILURE.</li>
 *   <li>getPaymentCode: the customer's payment code is the wallet's current auth code.</li>
 * </ul>
 */
public final class IAPConnect {
    private static Application application;
    private static InitConfig config;

    private IAPConnect() {
    }

    public static void init(Application app, InitConfig initConfig, InitCallback callback) {
        if (app == null || initConfig == null) {
            callback.onFailure(InitErrorCode.INVALID_PARAMETER, "application and config are required");
            return;
        }
        if (WalletServiceManager.getInstance().getService(OAuthService.class) == null
                || WalletServiceManager.getInstance().getService(PaymentService.class) == null) {
            callback.onFailure(InitErrorCode.INIT_FAILED, "the wallet has registered no OAuth or payment service");
            return;
        }
        application = app;
        config = initConfig;
        callback.onSuccess();
    }

    /** Logs the wallet user out of the SDK. */
    public static void clear() {
        application = null;
        config = null;
    }

    /** The region of the device (its locale's country). */
    public static String getCurrentRegion() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? null : country;
    }

    public static boolean isAlipayPlusSupportedRegion(String region) {
        return application != null && region != null && region.length() == 2;
    }

    /** The acceptance marks: one, served by the bank's server (the bank.server.url setting). */
    public static List<MPPAcceptanceMarkLogo> getAcceptanceMarkLogos(String scenario, String region) {
        String server = System.getProperty("bank.server.url");
        if (application == null || server == null || server.isEmpty()) return Collections.emptyList();
        MPPAcceptanceMarkLogo logo = new MPPAcceptanceMarkLogo();
        logo.logoUrl = (server.endsWith("/") ? server : server + "/") + "static/acceptance-mark.png";
        List<MPPAcceptanceMarkLogo> logos = new ArrayList<>();
        logos.add(logo);
        return logos;
    }

    public static void decode(Activity activity, DecodeParameter parameter, IDecodeCallback callback) {
        callback.showLoading();
        String link = null;
        boolean expired = false;
        try {
            JSONObject decodeConfig = new JSONObject(parameter.acDecodeConfigFromServer);
            link = decodeConfig.optString("paymentUrl", null);
            expired = decodeConfig.optBoolean("expired", false);
        } catch (JSONException | NullPointerException e) {
            // no usable config from the bank
        }
        if (application == null || link == null || parameter.codeValue == null) {
            finish(callback, new Result("INVALID_CODE", "The code cannot be decoded."));
            return;
        }
        if (expired) {
            finish(callback, new Result("EXPIRED_CODE", "The code has expired."));
            return;
        }
        final String paymentLink = link;
        withAuthCode(authCode -> {
            if (authCode == null || authCode.isEmpty()) {
                finish(callback, new Result("AUTH_FAILED", "The wallet gave no auth code."));
                return;
            }
            String withCode = Uri.parse(paymentLink).buildUpon().appendQueryParameter("authCode", authCode).build().toString();
            PaymentService payment = WalletServiceManager.getInstance().getService(PaymentService.class);
            payment.pay(new PaymentRequest(withCode), new APIContext(), (PaymentResult paid) -> {
                boolean ok = "9000".equals(paid.getResultCode());
                finish(callback, new Result(ok ? "SUCCESS" : "FAILURE", paid.getResultMessage()));
            });
        });
    }

    public static void getPaymentCode(String region, IPaymentCodeListener listener) {
        if (application == null) {
            listener.onPaymentCodeUpdateFailed("NOT_INITIALIZED", "init has not succeeded");
            return;
        }
        withAuthCode(authCode -> {
            if (authCode == null || authCode.isEmpty()) {
                listener.onPaymentCodeUpdateFailed("AUTH_FAILED", "The wallet gave no auth code.");
            } else {
                listener.onPaymentCodeUpdated(authCode);
            }
        });
    }

    private interface AuthCodeReceiver {
        void receive(String authCode);
    }

    private static void withAuthCode(AuthCodeReceiver receiver) {
        OAuthService oauth = WalletServiceManager.getInstance().getService(OAuthService.class);
        oauth.getAuthCode(null, OAuthCodeFlowType.ONE_TIME, Collections.emptyMap(), new APIContext(),
                (OAuthResult result) -> receiver.receive(result == null ? null : result.getAuthCode()));
    }

    private static void finish(IDecodeCallback callback, Result result) {
        callback.dismissLoading();
        callback.onResult(result);
    }
}
