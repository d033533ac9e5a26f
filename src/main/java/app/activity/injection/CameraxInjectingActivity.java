package app.activity.injection;

import C4.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;

/**
 * Injects CameraxActivity once, when a context first becomes available, and ties the component
 * manager to onCreate and onDestroy.
 */
public abstract class CameraxInjectingActivity extends AppUtilityActivity implements F4.b_2 {
    public volatile C4.a_2 componentManagerCache;
    public final Object componentLock = new Object();
    public g_2 componentManager;
    public boolean injected = false;

    public CameraxInjectingActivity() {
        // Registered in the constructor so the listener exists before any context is attached.
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                onContextAvailable();
            }
        });
    }

    public final void injectIfNeeded() {
        // The manager is set up only when the application implements F4.b_2; otherwise
        // componentManager stays null.
        if (getApplication() instanceof F4.b_2) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it.
        return B4.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when setup was skipped in injectIfNeeded.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    public final C4.a_2 getComponentManager() {
        // Double-checked locking: the volatile field publishes one fully built instance, and the
        // lock keeps creation to one.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public C4.a_2 createComponentManager() {
        return new C4.a_2(this);
    }

    public void onContextAvailable() {
        // The flag is set before injecting, so injection runs at most once, even if inject throws.
        if (!injected) {
            injected = true;
            ((CameraxActivityInjector) k()).inject((CameraxActivity) F4.d_2.a(this));
        }
    }
}
