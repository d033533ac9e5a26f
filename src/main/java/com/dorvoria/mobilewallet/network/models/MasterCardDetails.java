/*
 * Holds one card record exchanged as JSON through Gson, with each field bound to its wire key by
 * @SerializedName and marked @Expose so it is kept when Gson is built to honour that annotation.
 * Getters and setters read and replace fields directly, with no checks or conversion. A key
 * missing from the JSON therefore leaves its field null, except feeExpiryDate, which is a
 * primitive long and reads as 0. Both cardno and cardno_encrypted are stored side by side exactly
 * as received.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterCardDetails {

    @Expose
    @SerializedName("user_id")
    private String user_id;
    @Expose
    @SerializedName("card_name")
    private String card_name;
    @Expose
    @SerializedName("card_id")
    private String card_id;
    @Expose
    @SerializedName("cardno_encrypted")
    private String cardno_encrypted;
    @Expose
    @SerializedName("cardno")
    private String cardno;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("expirydate")
    private Long expirydate;
    @Expose
    @SerializedName("sms_count")
    private Long sms_count;
    @Expose
    @SerializedName("last_txn_date")
    private Long last_txn_date;
    @Expose
    @SerializedName("txn_count")
    private Long txn_count;
    @Expose
    @SerializedName("feeExpiryDate")
    private long feeExpiryDate;
    @Expose
    @SerializedName("mcFeeRenewalFlag")
    private String mcFeeRenewalFlag;

    public String getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCardno() {
        return cardno;
    }

    public String getCardno_encrypted() {
        return cardno_encrypted;
    }

    /**
     * May return null, and unboxing it into a long, for example in arithmetic or a comparison,
     * then throws NullPointerException. Callers must check for null before using the value.
     */
    public Long getExpirydate() {
        return expirydate;
    }

    public long getFeeExpiryDate() {
        return feeExpiryDate;
    }

    public Long getLast_txn_date() {
        return last_txn_date;
    }

    public String getMcFeeRenewalFlag() {
        return mcFeeRenewalFlag;
    }

    public Long getSms_count() {
        return sms_count;
    }

    public String getStatus() {
        return status;
    }

    public Long getTxn_count() {
        return txn_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardno_encrypted(String cardno_encrypted) {
        this.cardno_encrypted = cardno_encrypted;
    }

    public void setExpirydate(Long expirydate) {
        this.expirydate = expirydate;
    }

    public void setFeeExpiryDate(int feeExpiryDate) {
        this.feeExpiryDate = feeExpiryDate;
    }

    public void setLast_txn_date(Long last_txn_date) {
        this.last_txn_date = last_txn_date;
    }

    public void setMcFeeRenewalFlag(String mcFeeRenewalFlag) {
        this.mcFeeRenewalFlag = mcFeeRenewalFlag;
    }

    public void setSms_count(Long sms_count) {
        this.sms_count = sms_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxn_count(Long txn_count) {
        this.txn_count = txn_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
