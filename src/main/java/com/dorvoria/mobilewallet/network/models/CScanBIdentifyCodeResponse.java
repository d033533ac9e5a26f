/*
 * Immutable reply with a result code, a message and two string fields, all set once in the
 * constructor. isAcCode is text rather than a boolean, so callers compare it as a string.
 */
package com.dorvoria.mobilewallet.network.models;

public class CScanBIdentifyCodeResponse {

    private final int code;
    private final String message;
    private final String isAcCode;
    private final String acDecodeConfig;

    public CScanBIdentifyCodeResponse(int code, String message, String isAcCode, String acDecodeConfig) {
        this.code = code;
        this.message = message;
        this.isAcCode = isAcCode;
        this.acDecodeConfig = acDecodeConfig;
    }

    public String getAcDecodeConfig() {
        return acDecodeConfig;
    }

    public int getCode() {
        return code;
    }

    public String getIsAcCode() {
        return isAcCode;
    }

    public String getMessage() {
        return message;
    }

}
