// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.base;

/** Stand-in for the context the SDK passes with each call to a wallet service. */
public class APIContext {
}
