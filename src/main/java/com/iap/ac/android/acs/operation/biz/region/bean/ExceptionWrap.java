/*
 * Plain holder pairing an int exception code with a message; the one-argument constructor sets
 * only the code and leaves exceptionMsg null.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

public class ExceptionWrap {
    public int exceptionCode;
    public String exceptionMsg;

    public ExceptionWrap() {};

    public ExceptionWrap(int errCode) {
        this.exceptionCode = errCode;
    };
}
