// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.oauth;

public enum OAuthCodeFlowType {
    ONE_TIME,
    ALIPAY_CONNECT
}
