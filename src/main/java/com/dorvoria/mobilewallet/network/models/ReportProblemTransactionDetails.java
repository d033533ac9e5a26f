/*
 * Describes the disputed transaction, sent as the transactionDetails member of
 * ReportProblemRequest. It holds the acquirer bank, amount, date, mnemCode, reference number and
 * transaction code, plus five field/value string pairs. All sixteen values are Strings set once in
 * the constructor that leave the object only through Gson serialization. Amounts and dates are
 * therefore sent in whatever text form the caller supplied.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemTransactionDetails {

    @SerializedName("acquirerBank")
    @Expose
    private final String acquirerBank;
    @SerializedName("amount")
    @Expose
    private final String amount;
    @SerializedName("transactionDate")
    @Expose
    private final String transactionDate;
    @SerializedName("mnemCode")
    @Expose
    private final String mnemCode;
    @SerializedName("referenceNo")
    @Expose
    private final String referenceNo;
    @SerializedName("txnCode")
    @Expose
    private final String txnCode;
    /**
     * field1 to field5 and value1 to value5 are carried as they are; this class enforces no link
     * between a fieldN and its valueN.
     */
    @SerializedName("field1")
    @Expose
    private final String field1;
    @SerializedName("field2")
    @Expose
    private final String field2;
    @SerializedName("field3")
    @Expose
    private final String field3;
    @SerializedName("field4")
    @Expose
    private final String field4;
    @SerializedName("field5")
    @Expose
    private final String field5;
    @SerializedName("value1")
    @Expose
    private final String value1;
    @SerializedName("value2")
    @Expose
    private final String value2;
    @SerializedName("value3")
    @Expose
    private final String value3;
    @SerializedName("value4")
    @Expose
    private final String value4;
    @SerializedName("value5")
    @Expose
    private final String value5;

    /**
     * Parameters follow field declaration order exactly: the six named values, then field1 to
     * field5, then value1 to value5. Every parameter is a String, so swapping two arguments still
     * compiles. For instance, swapped amount and transactionDate values would each be sent under
     * the other's JSON key.
     */
    public ReportProblemTransactionDetails(String acquirerBank, String amount, String transactionDate, String mnemCode, String referenceNo, String txnCode, String field1, String field2, String field3, String field4, String field5, String value1, String value2, String value3, String value4, String value5) {
        this.acquirerBank = acquirerBank;
        this.amount = amount;
        this.transactionDate = transactionDate;
        this.mnemCode = mnemCode;
        this.referenceNo = referenceNo;
        this.txnCode = txnCode;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }
}
