/*
 * Holds int ids in public static, non-final fields: one fixed literal, one menu id copied from
 * R.menu and three array ids copied from R.array.
 */
package app.res;

public final class ArrayIds {
  public static int array_a = 2131623941;

    public static int bottom_nav_menu = com.dorvoria.mobilewallet.R.menu.bottom_nav_menu;
  public static int preference_destination_bank_actions = com.dorvoria.mobilewallet.R.array.preference_destination_bank_actions;

  public static int publicityCodes = com.dorvoria.mobilewallet.R.array.publicityCodes;
  public static int publicityOptions = com.dorvoria.mobilewallet.R.array.publicityOptions;
}
