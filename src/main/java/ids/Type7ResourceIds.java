/*
 * Holds six resource ids as static, non-final ints named first through sixth.
 */
package ids;

public final class Type7ResourceIds {
  public static int first = 2131165361;

  public static int second = 2131165362;

  public static int third = 2131165363;

  public static int fourth = 2131165520;

  public static int fifth = 2131165521;

  public static int sixth = 2131165522;
}
