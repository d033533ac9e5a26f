/*
 * Holds five fixed int literals, rising from bool_a to bool_e, and three ids copied from R.dimen
 * when the class initializes; no field reads R.bool.
 */
package app.res;

public final class BoolIds {
  public static int bool_a = 2131165282;
  public static int bool_b = 2131165923;
  public static int bool_c = 2131165925;
  public static int bool_d = 2131165928;
  public static int bool_e = 2131166218;
    public static int categorySpacing = com.dorvoria.mobilewallet.R.dimen.categorySpacing;
    public static int defaultMargin = com.dorvoria.mobilewallet.R.dimen.defaultMargin;
  public static int listItemSpacing = com.dorvoria.mobilewallet.R.dimen.listItemSpacing;
}
