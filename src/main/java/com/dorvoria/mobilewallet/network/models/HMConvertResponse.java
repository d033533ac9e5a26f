/*
 * Immutable reply carrying a primitive int code, a message, rmCardNo and a reference number; the
 * constructor fixes all four, and the class offers only getters.
 */
package com.dorvoria.mobilewallet.network.models;

public class HMConvertResponse {
    private final int    code;
    private final String message;
    private final String   rmCardNo;

    private final String refNo;

    public HMConvertResponse (final int code, final String message, final String rmCardNo,
                              final String refNo) {
        super();
        this.code       = code;
        this.message    = message;
        this.rmCardNo   = rmCardNo;
        this.refNo      = refNo;
    }

    public int getCode () { return code; }

    public String getMessage () { return message; }

    public String getRefNo () { return refNo; }

    public String getRmCardNo () { return rmCardNo; }
}
