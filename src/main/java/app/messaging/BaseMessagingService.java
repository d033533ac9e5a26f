/*
 * Gives the Firebase messaging service Hilt member injection. onCreate injects fields before the
 * superclass setup runs, using a component manager that is created lazily on first use. The cast
 * in injectMembers requires the running instance to be a MyFirebaseMessagingService.
 */
package app.messaging;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile read lets later callers skip the lock, and the second
     * null check under componentLock keeps two racing threads from each creating a manager.
     */
    public final ServiceComponentManager getComponent() {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public ServiceComponentManager createComponent() {
        return new ServiceComponentManager(this);
    }

    public void injectMembers() {
        // The flag is set before injecting, so repeated calls inject at most once.
        if (!injected) {
            injected = true;
            ((MessagingInjector) generatedComponent()).inject((MyFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        this.injectMembers();
        super.onCreate();
    }
}
