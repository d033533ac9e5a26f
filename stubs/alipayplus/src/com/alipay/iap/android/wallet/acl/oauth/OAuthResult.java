// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.oauth;

import com.alipay.iap.android.wallet.acl.base.BaseResult;

/** Stand-in for the auth code a wallet's OAuth service hands to the SDK. */
public class OAuthResult extends BaseResult {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
