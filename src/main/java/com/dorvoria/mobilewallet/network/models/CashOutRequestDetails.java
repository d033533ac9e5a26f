/*
 * Serializable record of one cash-out request as the server reports it, whose getters turn raw
 * values into display text. The string getters swap null for an empty string, the two date getters
 * reparse the server timestamp into shorter patterns, and getAmount renders the double as a
 * currency figure without its symbol. print logs the raw fields, so it shows what arrived rather
 * than what the getters return.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import app.util.DateUtils;
import app.util.DebugLog;

public class CashOutRequestDetails implements Serializable {
    @Expose
    @SerializedName("date")
    private final String date;

    @Expose
    @SerializedName("referenceNumber")
    private final String refNo;

    /**
     * The amount is held as a double and formatted only in getAmount.
     */
    @Expose
    @SerializedName("transactionAmt")
    private final double amount;

    @Expose
    @SerializedName("pickupCenter")
    private final String pickupCenter;

    @Expose
    @SerializedName("beneficiaryName")
    private final String beneficiaryName;

    @Expose
    @SerializedName("remPurpose")
    private final String remPurpose;

    @Expose
    @SerializedName("statusCode")
    private final String statusCode;

    @Expose
    @SerializedName("statusMessage")
    private final String statusMessage;

    @Expose
    @SerializedName("updateDate")
    private final String updateDate;

    @Expose
    @SerializedName("beneficiaryContact")
    private final String beneficiaryContact;

    public CashOutRequestDetails(String date, String refNo, double amount, String pickupCenter, String beneficiaryName, String remPurpose, String statusCode, String statusMessage, String updateDate, String beneficiaryContact) {
        this.date = date;
        this.refNo = refNo;
        this.amount = amount;
        this.pickupCenter = pickupCenter;
        this.beneficiaryName = beneficiaryName;
        this.remPurpose = remPurpose;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.updateDate = updateDate;
        this.beneficiaryContact = beneficiaryContact;
    }

    public String getAmount() {
        // getCurrencyInstance follows the device's default locale, so separators and decimal
        // places change with it. Each call returns a fresh instance, so blanking the symbol does
        // not touch other formatters.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols decimalFormatSymbol = decimalFormat.getDecimalFormatSymbols();
        // With the symbol blanked, a US-locale amount of 1234.5 comes out as "1,234.50" rather
        // than "$1,234.50".
        decimalFormatSymbol.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbol);

        // Only the format call is inside the try, and on any exception the method returns "0.00".
        try {
            return format.format(amount);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public String getBeneficiaryContact() {
        // Null becomes "", so views can show the result without a null check, and each plain
        // getter below follows the same rule.
        if (beneficiaryContact != null) {
            return beneficiaryContact;
        }
        return "";
    }

    public String getBeneficiaryName() {
        if (beneficiaryName != null) {
            return beneficiaryName;
        }
        return "";
    }

    public String getDate() {
        String result = "";
        if (date != null) {
            try {
                // Parses the timestamp with a one-digit fraction pattern and keeps only the short
                // month, day and four-digit year, dropping the time. A null date or any parse or
                // format exception leaves "".
                result = DateUtils.formatDate(DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss.S"), "MMM d, yyyy");
            } catch (Exception e) {
                result = "";
            }
        }
        return result;
    }

    public String getPickupCenter() {
        if (pickupCenter != null) {
            return pickupCenter;
        }
        return "";
    }

    public String getRefNo() {
        if (refNo != null) {
            return refNo;
        }
        return "";
    }

    public String getRemPurpose() {
        if (remPurpose != null) {
            return remPurpose;
        }
        return "";
    }

    public String getStatusCode() {
        if (statusCode != null) {
            return statusCode;
        }
        return "";
    }

    public String getStatusMessage() {
        if (statusMessage != null) {
            return statusMessage;
        }
        return "";
    }

    public String getUpdateDate() {
        String result = "";
        if (updateDate != null) {
            try {
                // Unlike getDate, this keeps the time on a 12-hour clock with an AM/PM marker and
                // drops the year.
                result = DateUtils.formatDate(DateUtils.parseDate(updateDate, "yyyy-MM-dd HH:mm:ss.S"), "MMM d, h:mm a");
            } catch (Exception e) {
                result = "";
            }
        }
        return result;
    }

    public void print() {
        DebugLog.logMessage("CashOutRequestDetails Item:");
        // Fields are logged raw, so a null date appears as "null" here while getDate would return
        // "".
        DebugLog.logKeyValue("date", "" + date);
        DebugLog.logKeyValue("refNo", refNo);
        DebugLog.logKeyValue("amount", "" + amount);
        DebugLog.logKeyValue("pickupCenter", pickupCenter);
        DebugLog.logKeyValue("beneficiaryName", beneficiaryName);
        DebugLog.logKeyValue("remPurpose", remPurpose);
        DebugLog.logKeyValue("statusCode", statusCode);
        DebugLog.logKeyValue("statusMessage", statusMessage);
        DebugLog.logKeyValue("updateDate", updateDate);
        DebugLog.logKeyValue("beneficiaryContact", beneficiaryContact);
    }
}
