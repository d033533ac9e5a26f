// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.BaseResult;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.alipay.iap.android.wallet.acl.base.Callback;

import java.util.Map;
import java.util.Set;

/** Stand-in for the OAuth service a wallet implements and registers with the SDK. */
public interface OAuthService extends BaseService {
    void consultAuthPage(String authPageUrl, Map<String, String> extra, APIContext apiContext,
                         Callback<OAuthConsultResult> callback);

    void showAuthPage(String authPageUrl, String redirectUriMode, String customRedirectUri, Set<String> additionalScopes,
                      Map<String, String> extra, APIContext apiContext, Callback<OAuthPageConfirmResult> callback);

    void consultAuthPage(String authPageUrl, Set<String> additionalScopes, Map<String, String> extra,
                         APIContext apiContext, Callback<OAuthConsultResult> callback);

    void getAuthCode(String authPageUrl, OAuthCodeFlowType flowType, Map<String, String> extra,
                     APIContext apiContext, Callback<OAuthResult> callback);

    void getAuthCode(String authPageUrl, Set<String> additionalScopes, OAuthCodeFlowType flowType,
                     Map<String, String> extra, APIContext apiContext, Callback<OAuthResult> callback);

    void revokeAuthorizedScopes(String revokePageUrl, Set<String> authorizedScopes, Map<String, String> extra,
                                APIContext apiContext, Callback<BaseResult> callback);

    void getAuthorizedScopes(String authedScopesQueryUrl, Map<String, String> extra, APIContext apiContext,
                             Callback<OAuthScopeQueryResult> callback);
}
