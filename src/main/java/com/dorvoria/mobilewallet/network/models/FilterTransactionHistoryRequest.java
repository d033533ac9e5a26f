/*
 * Holds a transaction-history filter made of a type and a date range, plus slots for a balance,
 * two card-link flags, a message, a code and a list of TransactionHistoryDetails. No field carries
 * Gson annotations, so a default Gson uses the Java field names as keys, such as date_from and
 * date_to.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

public class FilterTransactionHistoryRequest {

    /**
     * A primitive double, so it reads 0.0 until set rather than null.
     */
    private double availableBalance;
    private Integer code;
    private Boolean hasCardLinked;
    private Boolean hasMastercardLinked;
    private String message;
    /**
     * type and the two dates are final, are set only by the constructor and have no getters.
     */
    private final String type;
    private final String date_from;
    private final String date_to;
    private ArrayList<TransactionHistoryDetails> transactionHistory = null;

    public FilterTransactionHistoryRequest(String type, String date_from, String date_to) {
        this.type = type;
        this.date_from = date_from;
        this.date_to = date_to;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public Integer getCode() {
        return code;
    }

    public Boolean getHasCardLinked() {
        return hasCardLinked;
    }

    public Boolean getHasMastercardLinked() {
        return hasMastercardLinked;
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

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Takes a primitive boolean and autoboxes it, so this setter never stores null, though the
     * field stays null until some value is set.
     */
    public void setHasCardLinked(boolean hasCardLinked) {
        this.hasCardLinked = hasCardLinked;
    }

    public void setHasMastercardLinked(Boolean hasMastercardLinked) {
        this.hasMastercardLinked = hasMastercardLinked;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransactionHistory(ArrayList<TransactionHistoryDetails> transactionHistory) {
        this.transactionHistory = transactionHistory;
    }

}
