package com.dorvoria.mobilewallet.services;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.messaging.BaseMessagingService;
import app.messaging.NotificationHelper;
import app.notifications.data.NotificationsRepository;

/**
 * Receives the push messages. Each one is stored in the notification inbox and then posted as a
 * system notification (NotificationHelper.showNotification). The message's data carry "title",
 * "body", and optionally "id", "type" (1 news and promos, 2 reminders, 3 security, 999 debug) and
 * "image".
 */
public class MyFirebaseMessagingService extends BaseMessagingService implements NotificationHelper {

    /** Set by the DI graph (MessagingHandlerSetter) when the service is created. */
    public NotificationsRepository notificationsRepository;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        long now = System.currentTimeMillis();
        showNotification(
                this,
                toInt(data.get("id"), (int) (now / 1000L)),
                toInt(data.get("type"), 1),
                now,
                data.get("title"),
                data.get("body"),
                data.get("image"),
                notificationsRepository);
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
