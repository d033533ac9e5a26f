/*
 * Injection and saved-state setup for JaldeTiaActivity through Hilt. The constructor registers a
 * context listener that calls injectActivity, and that method gets the generated component from a
 * lazily built ActivityComponentManager and casts it to JaldeTiaActivityInjector. onCreate takes a
 * SavedStateHandleHolder from the same manager, so both steps share one cached manager no matter
 * which runs first.
 */
package app.injection.jaldetia;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

/**
 * Injects JaldeTiaActivity once, when its context becomes available, and releases the component
 * manager in onDestroy.
 */
public abstract class JaldeTiaActivityBase extends IdleLogoutActivity implements dagger.hilt.internal.GeneratedComponentManager {
   /**
    * Volatile so the double-checked locking in getComponentManager never hands another thread a
    * partly built manager.
    */
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentCache;
   /**
    * Dedicated monitor used only to create componentCache; it is final, so every thread locks on
    * the same object.
    */
   public final Object componentLock = new Object();
   /**
    * Set before the injector runs, so a repeated context-available dispatch skips injection
    * instead of injecting twice.
    */
   public boolean injectionDone = false;
   /**
    * Holds the SavedStateHandleHolder taken in onCreate. It stays null until then, and it stays
    * null for good when the Application is not a Hilt component manager.
    */
   public SavedStateHandleHolder componentManager;

   public JaldeTiaActivityBase() {
      // Registering in the constructor means injection happens as soon as the activity gets a
      // context. For an AndroidX activity, that is during super.onCreate.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            JaldeTiaActivityBase.this.injectActivity();
         }
      });
   }

   private void setupComponentManager() {
      // Skipped unless the Application implements dagger.hilt.internal.GeneratedComponentManager; componentManager then stays null, which
      // onDestroy checks for.
      if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
         this.componentManager = this.getComponentManager().getSavedStateHandleHolder();
         // An invalid holder is given this activity's default ViewModel creation extras before any
         // view model needs a SavedStateHandle.
         if (this.componentManager.isInvalid()) {
            this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   // Created lazily once, guarded by double-checked locking.
   public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
      if (this.componentCache == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentCache == null) {
               this.componentCache = this.createComponentManager();
            }
         }
      }

      return this.componentCache;
   }

   public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   public void injectActivity() {
      if (!this.injectionDone) {
         this.injectionDone = true;
         // Throws ClassCastException if the generated component does not implement
         // JaldeTiaActivityInjector.
         JaldeTiaActivityInjector injector = (JaldeTiaActivityInjector)this.generatedComponent();
         injector.injectJaldeTiaActivity((JaldeTiaActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the inherited default factory in Hilt's activity factory, which uses the default for
      // view models Hilt does not provide.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // getComponentManager builds the manager on first use, so this works whether or not
      // injection has already created it.
      this.setupComponentManager();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.componentManager != null) {
         this.componentManager.clear();
      }

   }
}
