/*
 * Response that adds a list of notifications to the shared Response fields. The list has no
 * @SerializedName, so Gson maps it by its field name, notificationDetails.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.ArrayList;

import app.util.DebugLog;

public class NotificationListResponse extends Response {

    private ArrayList<NotificationDetails> notificationDetails;

    /**
     * Returns a new empty list when the field is null, so callers can always iterate. Items added
     * to that fresh list are not stored back in the response.
     */
    public ArrayList<NotificationDetails> getNotificationDetails() {
        if (notificationDetails != null) {
            return notificationDetails;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Logs a header and the base fields only; the notification items are not logged.
     */
    @Override
    public void print() {
        DebugLog.logMessage("NotificationListResponse:");
        super.print();
    }

    public void setNotificationDetails(ArrayList<NotificationDetails> notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

}
