// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz.common.model;

/** Stand-in for the SDK's start-up failure codes. */
public enum InitErrorCode {
    INVALID_PARAMETER,
    INIT_FAILED
}
