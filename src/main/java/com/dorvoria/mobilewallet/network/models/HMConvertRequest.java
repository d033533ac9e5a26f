/*
 * Mutable request pairing rmCardNo with an account number; both are set in the constructor and can
 * be replaced later through setters, with no checks on either value.
 */
package com.dorvoria.mobilewallet.network.models;

public class HMConvertRequest {
    private String  rmCardNo;
    private String   acctNo;

    public HMConvertRequest (final String rmCardNo,
                                         final String   acctNo) {
        super();
        this.rmCardNo   = rmCardNo;
        this.acctNo     = acctNo;
    }

    public String getAcctNo () { return acctNo; }

    public String getRmCardNo () {  return rmCardNo; }

    public void setAcctNo (final String acctNo) {
        this.acctNo = acctNo;
    }

    public void setRmCardNo (final String rmCardNo) {
        this.rmCardNo = rmCardNo;
    }

}
