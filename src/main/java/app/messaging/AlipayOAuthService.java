/*
 * Answers the Alipay wallet SDK's OAuth requests. Both getAuthCode overloads ignore the page URL,
 * scopes, flow type, extras and API context they receive. Each reads
 * DrawerSessionState.selectedCurrencyCode at call time, wraps it in an OAuthResult and hands it
 * back through the callback before returning. That shared field must therefore be set before the
 * SDK asks for a code, because whatever it holds at that moment, null included, becomes the auth
 * code.
 */
package app.messaging;

import app.config.DrawerSessionState;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseResult;
import com.alipay.iap.android.wallet.acl.base.Callback;
import com.alipay.iap.android.wallet.acl.oauth.OAuthCodeFlowType;
import com.alipay.iap.android.wallet.acl.oauth.OAuthConsultResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthPageConfirmResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthScopeQueryResult;
import com.alipay.iap.android.wallet.acl.oauth.OAuthService;

import java.util.Map;
import java.util.Set;

import app.util.DebugLog;

public class AlipayOAuthService implements OAuthService {
    @Override
    public void consultAuthPage(
            String authPageUrl,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthConsultResult> callback) {}

    @Override
    public void showAuthPage(
            String authPageUrl,
            String redirectUriMode,
            String customRedirectUri,
            Set<String> additionalScopes,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthPageConfirmResult> callback) {}

    @Override
    public void consultAuthPage(
            String authPageUrl,
            Set<String> additionalScopes,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthConsultResult> callback) {}

    @Override
    public void getAuthCode(
            String authPageUrl,
            OAuthCodeFlowType flowType,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthResult> callback) {
        // The value is read fresh on every call and never cached here, so changing the shared
        // field changes the next code handed out.
        String authCode = DrawerSessionState.selectedCurrencyCode;
        DebugLog.logKeyValue("Alipay AuthCode 2", authCode);
        OAuthResult aliPayAuthCode = new OAuthResult();
        aliPayAuthCode.setAuthCode(authCode);
        DebugLog.logMessage("Alipay getAuthCode2");
        // The result is delivered synchronously on the caller's thread, and a null or blank field
        // value still produces a result rather than a failure.
        callback.result(aliPayAuthCode);
    }

    @Override
    public void getAuthCode(
            String authPageUrl,
            Set<String> additionalScopes,
            OAuthCodeFlowType flowType,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthResult> callback) {
        // Same steps as the overload without scopes; the additional scopes are not consulted, and
        // only the log labels differ.
        String authCode = DrawerSessionState.selectedCurrencyCode;
        DebugLog.logKeyValue("Alipay AuthCode 1", authCode);
        OAuthResult aliPayAuthCode = new OAuthResult();
        aliPayAuthCode.setAuthCode(authCode);
        DebugLog.logMessage("Alipay getAuthCode1");
        callback.result(aliPayAuthCode);
    }

    @Override
    public void revokeAuthorizedScopes(
            String revokePageUrl,
            Set<String> authorizedScopes,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<BaseResult> callback) {}

    @Override
    public void getAuthorizedScopes(
            String authedScopesQueryUrl,
            Map<String, String> extra,
            APIContext apiContext,
            Callback<OAuthScopeQueryResult> callback) {}
}
