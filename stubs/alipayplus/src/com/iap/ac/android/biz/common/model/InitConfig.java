// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz.common.model;

/** Stand-in for the SDK's start-up settings. */
public class InitConfig {
    public String envType;
    public boolean shadow;
}
