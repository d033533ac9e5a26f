// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.biz.common.model;

/** Stand-in for the result that a decode hands back: SUCCESS, USER_CANCEL, EXPIRED_CODE or a failure code. */
public class Result {
    public String resultCode;
    public String resultMessage;

    public Result(String resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }
}
