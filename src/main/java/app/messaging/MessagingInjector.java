package app.messaging;

import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;

/**
 * Injects members into {@link com.dorvoria.mobilewallet.services.MyFirebaseMessagingService}.
 */
public interface MessagingInjector {

    /** Inject {@link com.dorvoria.mobilewallet.services.MyFirebaseMessagingService} instances. */
    void inject(MyFirebaseMessagingService firebaseMessagingService);
}
