// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz.common.model.remoteconfig.common;

/** Stand-in for one acceptance-mark logo of the remote configuration. */
public class MPPAcceptanceMarkLogo {
    public String logoUrl;
}
