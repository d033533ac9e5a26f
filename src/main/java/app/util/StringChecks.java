package app.util;

/**
 * Blank test for the reason phrases of HTTP replies.
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
