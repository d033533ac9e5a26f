package app.util.init;

import android.app.Activity;

/**
 * Called by the screens first thing in onCreate, before super.onCreate.
 *
 * The screens that call it declare no injected members: the application graph (AppComponent)
 * holds no bindings for them, and the screens that do take members (Login, Landing, Splash,
 * Camerax, NotificationMain) are injected by their own *InjectingActivity base. So there is
 * nothing to set here.
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void inject(Activity activity) {
        // no injected members on the calling screens (see above)
    }
}
