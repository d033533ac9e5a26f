/*
 * Mutable request holding a code value, a reference number and SystemCredentials. All three are
 * set by the constructor, and the setters may replace any of them before the object is serialized.
 */
package com.dorvoria.mobilewallet.network.models;

public class CScanBIdentifyCodeRequest {

    /**
     * The credentials are passed in by the caller rather than built here.
     */
    private SystemCredentials systemCredentials;
    private String refNo;
    private String codeValue;

    public CScanBIdentifyCodeRequest(SystemCredentials systemCredentials, String refNo, String codeValue) {
        this.systemCredentials = systemCredentials;
        this.refNo = refNo;
        this.codeValue = codeValue;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String getRefNo() {
        return refNo;
    }

    public SystemCredentials getSystemCredentials() {
        return systemCredentials;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setSystemCredentials(SystemCredentials systemCredentials) {
        this.systemCredentials = systemCredentials;
    }
}
