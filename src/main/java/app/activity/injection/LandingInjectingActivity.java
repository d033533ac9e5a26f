/*
 * Attaches a Hilt activity component to LandingActivity. A listener registered in the constructor
 * triggers a one-time injection when the context becomes available, by casting the component from
 * the cached ActivityComponentManager to LandingActivityInjector. After super.onCreate, the
 * saved-state holder is fetched and given default view-model creation extras when invalid;
 * onDestroy clears it. The manager is built at most once per instance, under componentLock.
 */
package app.activity.injection;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LandingActivity;

public abstract class LandingInjectingActivity extends AppUtilityActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so a manager created under the lock is fully visible to threads that read it
     * without locking.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder componentManager;
    /**
     * Flipped to true before injecting, so the listener cannot inject twice into the same
     * instance.
     */
    public boolean injected = false;

    public LandingInjectingActivity() {
        // Must run in the constructor, since the context-available event is dispatched during
        // onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                LandingInjectingActivity.this.onContextAvailable();
            }
        });
    }

    private void injectIfNeeded() {
        // Without an dagger.hilt.internal.GeneratedComponentManager application, componentManager stays null and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to Hilt's activity factory as its delegate.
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
        // The check is repeated inside the lock so two threads that both saw null still create
        // only one manager.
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
        // Overridable hook, called at most once per instance by getComponentManager.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void onContextAvailable() {
        // The concrete activity must be LandingActivity, or the cast throws ClassCastException.
        if (!injected) {
            injected = true;
            ((LandingActivityInjector) generatedComponent()).inject((LandingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
