package app.res;

public final class StringIds {
  /**
   * The upper half, 0x7F05, differs from the prefix of every other table.
   */
  public static int string_a = 2131034122;
}
