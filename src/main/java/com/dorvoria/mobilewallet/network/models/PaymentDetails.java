/*
 * Groups the payment-detail strings carried inside a merchant payment request. They are set
 * together through the constructor and can later be changed one by one through setters.
 * PayMerchantSendRequest.print reads proxyNotifyFlag, referenceLabel, terminalLabel,
 * acquirerRequiredInformation, bic and creditCardTag through the getters here.
 */
package com.dorvoria.mobilewallet.network.models;

public class PaymentDetails {

    private String proxyNotifyFlag;
    private String referenceLabel;
    private String terminalLabel;
    private String acquirerRequiredInformation;
    private String bic;
    private String creditCardTag;
    private String billNo;
    /**
     * Final, so it is fixed by the constructor and no setter can replace it.
     */
    private final String subscriberName;

    /**
     * Stores all eight arguments as given. Every parameter is a String, so swapping two arguments
     * at a call site compiles silently and puts values in the wrong fields.
     */
    public PaymentDetails(
            String proxyNotifyFlag,
            String referenceLabel,
            String terminalLabel,
            String acquirerRequiredInformation,
            String bic,
            String creditCardTag,
            String billNo,
            String subscriberName) {
        this.proxyNotifyFlag = proxyNotifyFlag;
        this.referenceLabel = referenceLabel;
        this.terminalLabel = terminalLabel;
        this.acquirerRequiredInformation = acquirerRequiredInformation;
        this.bic = bic;
        this.creditCardTag = creditCardTag;
        this.billNo = billNo;
        this.subscriberName = subscriberName;
    }

    public String getAcquirerRequiredInformation() {
        return acquirerRequiredInformation;
    }

    public String getBic() {
        return bic;
    }

    /**
     * The only getter for billNo; PayMerchantSendRequest.print does not read it.
     */
    public String getBillNo() {
        return billNo;
    }

    public String getCreditCardTag() {
        return creditCardTag;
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

    public void setAcquirerRequiredInformation(String acquirerRequiredInformation) {
        this.acquirerRequiredInformation = acquirerRequiredInformation;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCreditCardTag(String creditCardTag) {
        this.creditCardTag = creditCardTag;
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
