/*
 * Attaches a Hilt activity component to CameraxActivity. The constructor registers a
 * context-available listener, and when it fires, onContextAvailable gets the component from a
 * lazily built ActivityComponentManager, casts it to CameraxActivityInjector and injects the
 * activity once. onCreate then takes the manager's saved-state holder and gives it the default
 * view-model creation extras if it is invalid, and onDestroy clears that holder. Injection and
 * generatedComponent share the one cached manager.
 */
package app.activity.injection;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;

public abstract class CameraxInjectingActivity extends AppUtilityActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Written once under componentLock and read outside it; volatile makes the finished reference
     * visible to threads that skip the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder componentManager;
    /**
     * Set before inject runs, so a repeated context-available callback does not inject a second
     * time.
     */
    public boolean injected = false;

    public CameraxInjectingActivity() {
        // Registered in the constructor so the listener is in place before the context-available
        // dispatch that happens during onCreate.
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                CameraxInjectingActivity.this.onContextAvailable();
            }
        });
    }

    public final void injectIfNeeded() {
        // The manager is set up only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise
        // componentManager stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory as the delegate of Hilt's activity factory, so view models
        // created through this activity go through the component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer test skips the lock once a manager exists, and the
        // inner test stops two threads that both saw null from building two managers.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void onContextAvailable() {
        // The cast makes CameraxActivity the required concrete subclass; any other subclass fails
        // with a ClassCastException on first injection.
        if (!injected) {
            injected = true;
            ((CameraxActivityInjector) generatedComponent()).inject((CameraxActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
