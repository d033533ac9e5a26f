/*
 * Reports the feature as enabled; isEnabled returns true on every call.
 */
package app.viewmodel;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
