/*
 * Holds a transaction history result: an available balance, basic account info, a numeric code, a
 * message, a card-linked indicator and a list of transaction entries. All are read and replaced
 * through plain getters and setters. There is no explicit constructor, so each field keeps its
 * default until set.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

public class TransactionHistoryList {

    /**
     * A primitive double, so an unset balance reads as 0.0 rather than null, unlike the boxed code
     * and card-linked fields.
     */
    private double availableBalance;


    private BasicAccountInfo basicAcctInfo;


    private Integer code;


    /**
     * Boxed, so getHasCardLinked can return null, and unboxing that null straight into a boolean
     * throws NullPointerException.
     */
    private Boolean hasCardLinked;


    private String message;


    /**
     * Starts as null rather than an empty list, so check for null before iterating.
     */
    private ArrayList<TransactionHistoryDetails> transactionHistory = null;

    public double getAvailableBalance() {
        return availableBalance;
    }

    public BasicAccountInfo getBasicAcctInfo() {
        return basicAcctInfo;
    }

    public Integer getCode() {
        return code;
    }

    public Boolean getHasCardLinked() {
        return hasCardLinked;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TransactionHistoryDetails> getTransactionHistory() {
        return transactionHistory;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBasicAcctInfo(BasicAccountInfo basicAcctInfo) {
        this.basicAcctInfo = basicAcctInfo;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setHasCardLinked(Boolean hasCardLinked) {
        this.hasCardLinked = hasCardLinked;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransactionHistory(ArrayList<TransactionHistoryDetails> transactionHistory) {
        this.transactionHistory = transactionHistory;
    }

}
