package app.jaldetia;

public final class FeatureFlags {
    /**
     * Reports the feature as enabled; the method always returns true.
     */
    public static boolean isEnabled() {
        return true;
    }
}
