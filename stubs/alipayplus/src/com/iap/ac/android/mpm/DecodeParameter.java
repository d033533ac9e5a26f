// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.mpm;

/** Stand-in for what a merchant-presented code decode takes: the scanned value and the bank's decode config. */
public class DecodeParameter {
    public String codeValue;
    public String acDecodeConfigFromServer;
}
