/*
 * Holds a reference number and two acceptance values as plain strings, set together by the
 * constructor and changeable later through setters.
 */
package com.dorvoria.mobilewallet.network.models;

public class AcceptTCDPRequest {

    /**
     * Values are stored as given with no null or format check; parameter order is refNo, acceptTc,
     * acceptDp.
     */
    public AcceptTCDPRequest(String refNo, String acceptTc, String acceptDp) {
        this.refNo = refNo;
        this.acceptTc = acceptTc;
        this.acceptDp = acceptDp;
    }
    private  String acceptTc;
    private String refNo;
    private String acceptDp;

    public String getAcceptDp() {
        return acceptDp;
    }

    public String getAcceptTc() {
        return acceptTc;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setAcceptDp(String acceptDp) {
        this.acceptDp = acceptDp;
    }

    public void setAcceptTc(String acceptTc) {
        this.acceptTc = acceptTc;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
