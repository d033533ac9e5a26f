/*
 * Writes the given repository straight into the service's field, replacing any earlier value; a
 * null handler is stored as is.
 */
package app.messaging;

import app.notifications.data.NotificationsRepository;

import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;

/**
 * Sets the {@code notificationsRepository} field on {@link
 * com.dorvoria.mobilewallet.services.MyFirebaseMessagingService}.
 */
public final class MessagingHandlerSetter {

    public static void setHandler(MyFirebaseMessagingService service, NotificationsRepository handler) {
        service.notificationsRepository = handler;
    }
}
