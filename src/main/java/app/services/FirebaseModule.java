package app.services;

import com.google.firebase.messaging.FirebaseMessaging;

/** Provides the FirebaseMessaging of the DI graph. */
public final class FirebaseModule {

    public static FirebaseMessaging provideFirebaseMessaging() {
        return FirebaseMessaging.getInstance();
    }
}
