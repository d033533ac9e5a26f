/*
 * One notification item, filled by Gson from JSON and able to travel through Java serialization.
 * Every getter turns a missing field into a default, "" for text and false for unreadStatus, so
 * display code can use the values without null checks. getDateTime turns the stored Long into
 * formatted text instead of returning it. unreadStatus is the only field that can change after
 * construction, through setUnreadStatus. print dumps the raw fields, nulls included, to the debug
 * log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.DateUtils;
import app.util.DebugLog;

/**
 * Every field is a String, Long or Boolean, all of which are Serializable, so Java serialization
 * can write the whole object.
 */
public class NotificationDetails implements Serializable {

    @Expose
    @SerializedName("notificationId")
    private final String notificationId;
    @Expose
    @SerializedName("dateTime")
    private final Long dateTime;
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("message")
    private final String message;
    /**
     * Not final, unlike the other fields, because setUnreadStatus replaces it after construction.
     */
    @Expose
    @SerializedName("unreadStatus")
    private Boolean unreadStatus;
    @Expose
    @SerializedName("transactionType")
    private final String transactionType;
    @Expose
    @SerializedName("destinationAccountNo")
    private final String destinationAccountNo;
    @Expose
    @SerializedName("destinationAccountName")
    private final String destinationAccountName;
    @Expose
    @SerializedName("amount")
    private final String amount;

    public NotificationDetails(String notificationId, Long dateTime, String title, String message, Boolean unreadStatus, String transactionType, String destinationAccountNo,
                               String destinationAccountName, String amount) {
        this.notificationId = notificationId;
        this.dateTime = dateTime;
        this.title = title;
        this.message = message;
        this.unreadStatus = unreadStatus;
        this.transactionType = transactionType;
        this.destinationAccountNo = destinationAccountNo;
        this.destinationAccountName = destinationAccountName;
        this.amount = amount;
    }

    public String getAmount() {
        if (amount != null) {
            return amount;
        } else {
            return "";
        }
    }

    /**
     * Returns "" when dateTime is null. Otherwise it formats the value with the pattern "MMMM d,
     * h:mm a". Any exception from the formatter is caught and also gives "", so a bad timestamp
     * shows as blank instead of failing. The raw Long has no getter and appears only in print.
     */
    public String getDateTime() {
        if (dateTime != null) {
            try {
                return DateUtils.formatManilaTime(dateTime, "MMMM d, h:mm a");
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getDestinationAccountName() {
        if (destinationAccountName != null) {
            return destinationAccountName;
        } else {
            return "";
        }
    }

    public String getDestinationAccountNo() {
        if (destinationAccountNo != null) {
            return destinationAccountNo;
        } else {
            return "";
        }
    }

    public String getMessage() {
        if (message != null) {
            return message;
        } else {
            return "";
        }
    }

    public String getNotificationId() {
        if (notificationId != null) {
            return notificationId;
        } else {
            return "";
        }
    }

    public String getTitle() {
        if (title != null) {
            return title;
        } else {
            return "";
        }
    }

    public String getTransactionType() {
        if (transactionType != null) {
            return transactionType;
        } else {
            return "";
        }
    }

    /**
     * Returns a primitive, so a null Boolean is mapped to false before unboxing could throw. For
     * example, JSON without unreadStatus reads as not unread.
     */
    public boolean getUnreadStatus() {
        if (unreadStatus != null) {
            return unreadStatus;
        } else {
            return false;
        }
    }

    /**
     * Logs the raw fields, not the getter defaults. The + "" concatenation turns a null dateTime
     * or unreadStatus into the text "null".
     */
    public void print() {
        DebugLog.logMessage("Notification Item:");
        DebugLog.logKeyValue("notificationId", notificationId);
        DebugLog.logKeyValue("dateTime", dateTime + "");
        DebugLog.logKeyValue("title", title);
        DebugLog.logKeyValue("message", message);
        DebugLog.logKeyValue("unreadStatus", unreadStatus + "");
        DebugLog.logKeyValue("transactionType", transactionType);
        DebugLog.logKeyValue("destinationAccountNo", destinationAccountNo);
        DebugLog.logKeyValue("destinationAccountName", destinationAccountName);
        DebugLog.logKeyValue("amount", amount);
    }

    /**
     * Takes a primitive boolean, so after this call the field can no longer be null.
     */
    public void setUnreadStatus(boolean unreadStatus) {
        this.unreadStatus = unreadStatus;
    }
}
