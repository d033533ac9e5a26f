/*
 * Immutable request holding system credentials, a reference number and a payment code; all three
 * are fixed at construction and exposed only through getters.
 */
package com.dorvoria.mobilewallet.network.models;

public class GetPaymentDetailsRequest {

    private final SystemCredentials systemCredentials;

    private final String refNo;

    private final String paymentCode;

    /**
     * Arguments are stored as given, so null values are accepted and passed on unchanged.
     */
    public GetPaymentDetailsRequest (final SystemCredentials systemCredentials, final String refNo,
                                     final String paymentCode) {
        super();
        this.systemCredentials      = systemCredentials;
        this.refNo                  = refNo;
        this.paymentCode            = paymentCode;
    }

    public String getPaymentCode () { return paymentCode; }

    public String getRefNo () { return refNo; }

    public SystemCredentials getSystemCredentials () { return systemCredentials; }

}
