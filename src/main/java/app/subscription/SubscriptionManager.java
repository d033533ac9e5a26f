package app.subscription;

import app.messaging.NotificationHelper;

/** The NotificationHelper that the DI graph hands to ValroTraWorker. */
public class SubscriptionManager implements NotificationHelper {
}
