package app.util;

/**
 * Field checks under the name the cash pick-up list and the personal-details form use.
 */
public final class Validator {
    public static boolean isNotEmpty(String s) {
        return Validator2.isNotEmpty(s);
    }
}
