package app.util;

/**
 * Blank test for the reason phrases of HTTP replies.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
