/*
 * Represents one transaction history entry that Android components can pass between them as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two must always be
 * changed together. The two nullable Double amounts travel as a presence byte, followed by the
 * value only when one exists. Only payee carries Gson annotations here.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionHistoryDetails implements Parcelable {

    private String referenceNo;


    /**
     * Boxed so an absent amount can be null; the parcel methods preserve that distinction with a
     * marker byte.
     */
    private Double amount;

    private String code;

    private String description;


    /**
     * Neither written to nor read from the parcel, so an instance rebuilt through CREATOR has this
     * list as null.
     */
    private ArrayList<AdditionalTransactionDetails> details;


    private Double ledgerBalance;

    private String remarks;


    /**
     * A primitive long, so it defaults to zero and is parcelled directly, without a null marker.
     */
    private long transactionDate;


    private String txntype;

    @SerializedName("payee")
    @Expose
    private String payee;

    /**
     * Final with no setter, so within this class only the Parcel constructor assigns it, and
     * likewise for txnCode.
     */
    private final String disputeFlag;

    private final String txnCode;

    /**
     * Reads in exactly the order writeToParcel writes: reference number, amount, date, ledger
     * balance, then seven strings. Any change to the order on only one side puts later values into
     * the wrong fields.
     */
    public TransactionHistoryDetails(Parcel in) {
        referenceNo = in.readString();
        // A zero marker means no double follows. For example, a null amount arrives as the single
        // byte 0, while 12.5 arrives as byte 1 followed by the double 12.5.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        transactionDate = in.readLong();
        if (in.readByte() == 0) {
            ledgerBalance = null;
        } else {
            ledgerBalance = in.readDouble();
        }
        code = in.readString();
        description = in.readString();
        txntype = in.readString();
        payee = in.readString();
        remarks = in.readString();
        disputeFlag = in.readString();
        txnCode = in.readString();
    }


    /**
     * Android rebuilds instances from a parcel and allocates typed arrays through this object,
     * which must be public, static and named CREATOR.
     */
    public static final Creator<TransactionHistoryDetails> CREATOR = new Creator<TransactionHistoryDetails>() {
        @Override
        public TransactionHistoryDetails createFromParcel(Parcel in) {
            return new TransactionHistoryDetails(in);
        }

        @Override
        public TransactionHistoryDetails[] newArray(int size) {
            return new TransactionHistoryDetails[size];
        }
    };

    public Double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AdditionalTransactionDetails> getDetails() {
        return details;
    }

    public String getDisputeFlag() {
        return disputeFlag;
    }

    public Double getLedgerBalance() {
        return ledgerBalance;
    }

    public String getPayee() {
        return payee;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public String getTxnCode() {
        return txnCode;
    }

    public String getTxntype() {
        return txntype;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(ArrayList<AdditionalTransactionDetails> details) {
        this.details = details;
    }

    public void setLedgerBalance(Double ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransactionDate(long transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTxntype(String txntype) {
        this.txntype = txntype;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceNo);
        // Null becomes the single marker 0, and a value becomes marker 1 followed by the double,
        // matching the checks in the Parcel constructor.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        // The date is written between the two doubles, and its position must match the read side.
        dest.writeLong(transactionDate);
        if (ledgerBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(ledgerBalance);
        }
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(txntype);
        dest.writeString(payee);
        dest.writeString(remarks);
        // disputeFlag and txnCode have no setters, so this write and the matching read are their
        // only way across a parcel.
        dest.writeString(disputeFlag);
        dest.writeString(txnCode);
    }
}
