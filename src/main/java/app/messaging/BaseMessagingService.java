package app.messaging;

import app.messaging.component.MessagingComponent;
import app.messaging.component.MessagingComponentHolder;
import app.messaging.component.MessagingComponentOwner;

import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class BaseMessagingService extends FirebaseMessagingService implements MessagingComponentOwner {
    public volatile MessagingComponent component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    public final MessagingComponent getComponent() {
        // Double-checked locking. Volatile makes other threads see a fully built component once it
        // is non-null.
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public MessagingComponent createComponent() {
        return new MessagingComponent(this);
    }

    public void injectMembers() {
        // Prevents a second injection if injectMembers is called again.
        if (!injected) {
            injected = true;
            ((MessagingInjector) generatedComponent()).inject((MyFirebaseMessagingService) MessagingComponentHolder.unwrap(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // onCreate runs.
        this.injectMembers();
        super.onCreate();
    }
}
