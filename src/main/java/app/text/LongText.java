/*
 * Formats a long via LongEncoder, passing one shared static scratch array.
 */
package app.text;

public class LongText {

  public static final String[] scratch;

  public static String format(long num) {
    return LongEncoder.encode(num, scratch);
  }

  static {
    scratch = new String[1];
    scratch[0] = "";
  }
}
