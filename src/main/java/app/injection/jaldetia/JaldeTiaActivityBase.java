package app.injection.jaldetia;

import C4.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

/**
 * Injects JaldeTiaActivity once, when its context becomes available, and releases the component
 * manager in onDestroy.
 */
public abstract class JaldeTiaActivityBase extends IdleLogoutActivity implements F4.b_2 {
   public volatile C4.a_2 componentCache;
   public final Object componentLock = new Object();
   public boolean injectionDone = false;
   public g_2 componentManager;

   public JaldeTiaActivityBase() {
      // The listener fires during ComponentActivity.onCreate, so it has to be registered in the
      // constructor, before that runs.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new e.b_2() {
         @Override
         public void a(Context context) {
            JaldeTiaActivityBase.this.injectActivity();
         }
      });
   }

   private void setupComponentManager() {
      // Skipped unless the Application implements F4.b_2; componentManager then stays null, which
      // onDestroy checks for.
      if (this.getApplication() instanceof F4.b_2) {
         this.componentManager = this.getComponentManager().b();
         if (this.componentManager.b()) {
            this.componentManager.c(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   // Created lazily once, guarded by double-checked locking.
   public final C4.a_2 getComponentManager() {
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

   public C4.a_2 createComponentManager() {
      return new C4.a_2(this);
   }

   public void injectActivity() {
      if (!this.injectionDone) {
         // The flag is set before injecting, so a repeated context callback never injects a second
         // time.
         this.injectionDone = true;
         JaldeTiaActivityInjector injector = (JaldeTiaActivityInjector)this.k();
         injector.injectJaldeTiaActivity((JaldeTiaActivity)F4.d_2.a(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return B4.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object k() {
      return this.getComponentManager().k();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupComponentManager();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Null when setupComponentManager skipped the setup or onCreate never reached it.
      if (this.componentManager != null) {
         this.componentManager.a();
      }

   }
}
