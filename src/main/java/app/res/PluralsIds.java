/*
 * Holds a single fixed literal in a public static, non-final field.
 */
package app.res;

public final class PluralsIds {
  public static int plurals_a = 2131755010;
}
