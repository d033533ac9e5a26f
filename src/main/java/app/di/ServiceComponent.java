/*
 * Service-scoped component supertype: the messaging service calls inject from MessagingInjector,
 * and that call forwards to injectMyFirebaseMessagingService, which the concrete component
 * implements.
 */
package app.di;

import app.messaging.MessagingInjector;

import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;

import dagger.hilt.internal.GeneratedComponent;

/** Supertype of AppComponent.ServiceComponentImpl, as Hilt would generate it. */
public abstract class ServiceComponent implements MessagingInjector,
        dagger.hilt.android.components.ServiceComponent,
        GeneratedComponent {

    /**
     * The concrete component sets the messaging service's injected members here.
     */
    public abstract void injectMyFirebaseMessagingService(MyFirebaseMessagingService instance);

    @Override
    public void inject(MyFirebaseMessagingService firebaseMessagingService) {
        injectMyFirebaseMessagingService(firebaseMessagingService);
    }
}
