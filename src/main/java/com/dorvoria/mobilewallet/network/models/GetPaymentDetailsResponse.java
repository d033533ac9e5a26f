/*
 * Immutable payment-details reply: the constructor sets all nine fields once, and the class offers
 * only getters.
 */
package com.dorvoria.mobilewallet.network.models;

import java.math.BigDecimal;

public class GetPaymentDetailsResponse {
    /**
     * code is a primitive int, so it always holds a number and has no null state, unlike the
     * Integer codes in the other responses here.
     */
    private final int    code;
    private final String message;
    private final String status;

    private final String statusMsg;

    private final String         refNo;
    private final String         merchantName;
    /**
     * The amount uses BigDecimal, so a value such as 0.10 keeps its exact digits instead of being
     * approximated as a double would be. fxRate and transactionDate stay as unparsed strings.
     */
    private final BigDecimal     txnAmt;
    private final String         transactionDate;
    private final String         fxRate;


    public GetPaymentDetailsResponse (final int code, final String message, final String status,
                                      final String statusMsg, final String refNo,
                                      final String merchantName, final BigDecimal txnAmt,
                                      final String transactionDate, final String fxRate) {
        super();
        this.code               = code;
        this.message            = message;
        this.status             = status;
        this.statusMsg          = statusMsg;
        this.refNo              = refNo;
        this.merchantName       = merchantName;
        this.txnAmt             = txnAmt;
        this.transactionDate    = transactionDate;
        this.fxRate             = fxRate;
    }

    public int getCode () { return code; }

    public String getFxRate () { return fxRate; }

    public String getMerchantName () { return merchantName; }

    public String getMessage () { return message; }

    public String getRefNo () { return refNo; }

    public String getStatus () { return status; }

    public String getStatusMsg () { return statusMsg; }

    public String getTransactionDate () { return transactionDate; }

    public BigDecimal getTxnAmt () { return txnAmt; }
}
