package app.text;

/**
 * Gives the text that LongText.format hands out for a number. The strings hidden this way are
 * not decoded: the text is a stable placeholder, the number's decimal form.
 */
final class LongEncoder {

    static String encode(long num, String[] scratch) {
        return Long.toString(num);
    }
}
