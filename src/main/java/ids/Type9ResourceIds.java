/*
 * Holds one resource id as a static int that is not final.
 */
package ids;

public final class Type9ResourceIds {
  public static int value = 2131297294;
}
