/*
 * Carries three strings (a proxy notify flag, a reference label and a terminal label). They are
 * set together through the constructor and can be replaced one at a time through setters.
 */
package com.dorvoria.mobilewallet.network.models;

public class TP2MDetails {

    private String proxyNotifyFlag;


    private String referenceLabel;


    private String terminalLabel;



    /**
     * Nothing is checked here, including the flag, which is kept as a plain string rather than a
     * boolean, so any value passes through unchanged.
     */
    public TP2MDetails(String proxyNotifyFlag, String referenceLabel, String terminalLabel) {
        this.proxyNotifyFlag = proxyNotifyFlag;
        this.referenceLabel = referenceLabel;
        this.terminalLabel = terminalLabel;
    }

    public String getProxyNotifyFlag() {
        return proxyNotifyFlag;
    }

    public String getReferenceLabel() {
        return referenceLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public void setProxyNotifyFlag(String proxyNotifyFlag) {
        this.proxyNotifyFlag = proxyNotifyFlag;
    }

    public void setReferenceLabel(String referenceLabel) {
        this.referenceLabel = referenceLabel;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }
}
