/*
 * Holds int ids in public static, non-final fields: 39 fixed literals named dimen_ plus a letter,
 * then ids copied from the app's generated R class when DimenIds first initializes. Apart from
 * list_bottom_padding and itemSpacing, which read R.dimen, every R-backed field reads R.color.
 * Because the fields are not final, each read fetches the current value at run time, and an
 * assignment anywhere changes what every later reader sees.
 */
package app.res;

public final class DimenIds {
  /**
   * The literals rise from dimen_a through dimen_z and then from dimen_A through dimen_M, so
   * declaring the upper-case ones first puts declaration order out of step with value order.
   */
  public static int dimen_A = 2131100898;
  public static int dimen_B = 2131101243;
  public static int dimen_C = 2131101259;
  public static int dimen_D = 2131101261;
  public static int dimen_E = 2131101265;
  public static int dimen_F = 2131101266;
  public static int dimen_G = 2131101267;
  public static int dimen_H = 2131101280;
  public static int dimen_I = 2131101285;
  public static int dimen_J = 2131101286;
  public static int dimen_K = 2131101298;
  public static int dimen_L = 2131101299;
  public static int dimen_M = 2131101318;
  /**
   * Lower-case literals; dimen_g through dimen_j hold four consecutive values, and like the
   * upper-case ones they do not follow any change to R.
   */
  public static int dimen_a = 2131099674;
  public static int dimen_b = 2131099681;
  public static int dimen_c = 2131099696;
  public static int dimen_d = 2131099698;
  public static int dimen_e = 2131099700;
  public static int dimen_f = 2131099714;
  public static int dimen_g = 2131099745;
  public static int dimen_h = 2131099746;
  public static int dimen_i = 2131099747;
  public static int dimen_j = 2131099748;
  public static int dimen_k = 2131099750;
  public static int dimen_l = 2131099751;
  public static int dimen_m = 2131099819;
  public static int dimen_n = 2131099822;
  public static int dimen_o = 2131099825;
  public static int dimen_p = 2131099844;
  public static int dimen_q = 2131100175;
  public static int dimen_r = 2131100177;
  public static int dimen_s = 2131100182;
  public static int dimen_t = 2131100184;
  public static int dimen_u = 2131100186;
  public static int dimen_v = 2131100188;
  public static int dimen_w = 2131100191;
  public static int dimen_x = 2131100193;
  public static int dimen_y = 2131100863;
  public static int dimen_z = 2131100889;

  /**
   * navigationIconSize, iconSize, backArrowSize, icon_size_medium and homeAsUpIndicatorSize all
   * read R.color entries, so they hold color ids exactly like their neighbours.
   */
  public static int activeColor = com.dorvoria.mobilewallet.R.color.activeColor;
  public static int backgroundColor = com.dorvoria.mobilewallet.R.color.backgroundColor;
  public static int inactiveColor = com.dorvoria.mobilewallet.R.color.inactiveColor;
  public static int navigationIconSize = com.dorvoria.mobilewallet.R.color.navigationIconSize;
  public static int tintColor = com.dorvoria.mobilewallet.R.color.tintColor;
    /**
     * icon_tint here and iconTint further down read two separate R.color entries that differ only
     * in spelling.
     */
    public static int iconSize = com.dorvoria.mobilewallet.R.color.iconSize;
    public static int icon_tint = com.dorvoria.mobilewallet.R.color.icon_tint;
    public static int secondaryTint = com.dorvoria.mobilewallet.R.color.secondaryTint;
  /**
   * colorCancel, colorCompleted, colorPending and colorRefund each read the R.color entry of the
   * same name.
   */
  public static int colorCancel = com.dorvoria.mobilewallet.R.color.colorCancel;
  public static int colorCompleted = com.dorvoria.mobilewallet.R.color.colorCompleted;
  public static int colorPending = com.dorvoria.mobilewallet.R.color.colorPending;
  public static int colorRefund = com.dorvoria.mobilewallet.R.color.colorRefund;
  public static int filterItemText = com.dorvoria.mobilewallet.R.color.filterItemText;
  public static int iconTint = com.dorvoria.mobilewallet.R.color.iconTint;
  public static int navigationIconTint = com.dorvoria.mobilewallet.R.color.navigationIconTint;
  public static int webBackground = com.dorvoria.mobilewallet.R.color.webBackground;

    /**
     * ICON_TINT, toolbarIconTint, toolbarTint, toolbar_icon_tint and toolbar_icon_color read five
     * different R.color entries, so changing one color resource reaches only its own field.
     */
    public static int ICON_TINT = com.dorvoria.mobilewallet.R.color.ICON_TINT;
    public static int backArrowSize = com.dorvoria.mobilewallet.R.color.backArrowSize;
    public static int errorColor = com.dorvoria.mobilewallet.R.color.errorColor;
    public static int homeAsUpTint = com.dorvoria.mobilewallet.R.color.homeAsUpTint;
    public static int icon_size_medium = com.dorvoria.mobilewallet.R.color.icon_size_medium;
    /**
     * One of only two R.dimen-backed fields in this class; itemSpacing below is the other.
     */
    public static int list_bottom_padding = com.dorvoria.mobilewallet.R.dimen.list_bottom_padding;
    public static int successColor = com.dorvoria.mobilewallet.R.color.successColor;
    public static int tintValue = com.dorvoria.mobilewallet.R.color.tintValue;
    public static int toolbarIconTint = com.dorvoria.mobilewallet.R.color.toolbarIconTint;
    public static int toolbarTint = com.dorvoria.mobilewallet.R.color.toolbarTint;
    public static int toolbar_icon_tint = com.dorvoria.mobilewallet.R.color.toolbar_icon_tint;
    public static int dividerColor = com.dorvoria.mobilewallet.R.color.dividerColor;
    public static int itemSpacing = com.dorvoria.mobilewallet.R.dimen.itemSpacing;
    public static int loadTypeIconTint = com.dorvoria.mobilewallet.R.color.loadTypeIconTint;
    public static int primaryColor = com.dorvoria.mobilewallet.R.color.primaryColor;
    /**
     * These status_ names also exist in DrawableIds, where they read R.drawable; here they read
     * R.color, so the class qualifier decides which id a caller gets.
     */
    public static int status_closed = com.dorvoria.mobilewallet.R.color.status_closed;
    public static int status_enrolled = com.dorvoria.mobilewallet.R.color.status_enrolled;
    public static int status_pending = com.dorvoria.mobilewallet.R.color.status_pending;
    public static int swipeBackground = com.dorvoria.mobilewallet.R.color.swipeBackground;
    public static int swipeIconTint = com.dorvoria.mobilewallet.R.color.swipeIconTint;
  public static int homeAsUpIndicatorSize = com.dorvoria.mobilewallet.R.color.homeAsUpIndicatorSize;
  public static int readText = com.dorvoria.mobilewallet.R.color.readText;
  public static int unreadText = com.dorvoria.mobilewallet.R.color.unreadText;

  /**
   * DOT_ACTIVE and DOT_INACTIVE keep upper-case R.color names; the rest of this group map to
   * entries with their own names.
   */
  public static int DOT_ACTIVE = com.dorvoria.mobilewallet.R.color.DOT_ACTIVE;
  public static int DOT_INACTIVE = com.dorvoria.mobilewallet.R.color.DOT_INACTIVE;
  public static int checkedTextColor = com.dorvoria.mobilewallet.R.color.checkedTextColor;
  public static int dropdown_icon_color = com.dorvoria.mobilewallet.R.color.dropdown_icon_color;
  public static int linkTextColor = com.dorvoria.mobilewallet.R.color.linkTextColor;
  public static int toolbar_icon_color = com.dorvoria.mobilewallet.R.color.toolbar_icon_color;
  public static int uncheckedTextColor = com.dorvoria.mobilewallet.R.color.uncheckedTextColor;

  /**
   * linkColor and linkTextColor read separate entries, as do navIconColor and toolbar_icon_color,
   * so changing one resource does not carry over to its near-namesake.
   */
  public static int linkColor = com.dorvoria.mobilewallet.R.color.linkColor;
  public static int navIconColor = com.dorvoria.mobilewallet.R.color.navIconColor;
  public static int primaryTint = com.dorvoria.mobilewallet.R.color.primaryTint;
  public static int upIndicatorTint = com.dorvoria.mobilewallet.R.color.upIndicatorTint;
  /**
   * countdownEnabledColor and labelEnabledColor have their own entries, while disabledColor is the
   * single disabled-state color in this group.
   */
  public static int countdownEnabledColor = com.dorvoria.mobilewallet.R.color.countdownEnabledColor;
  public static int disabledColor = com.dorvoria.mobilewallet.R.color.disabledColor;
  public static int labelEnabledColor = com.dorvoria.mobilewallet.R.color.labelEnabledColor;
  public static int selectedTextColor = com.dorvoria.mobilewallet.R.color.selectedTextColor;
  public static int statusActiveColor = com.dorvoria.mobilewallet.R.color.statusActiveColor;
  public static int statusDefaultColor = com.dorvoria.mobilewallet.R.color.statusDefaultColor;
  public static int statusUnknownColor = com.dorvoria.mobilewallet.R.color.statusUnknownColor;
  public static int unselectedTextColor = com.dorvoria.mobilewallet.R.color.unselectedTextColor;
  /**
   * limits_nav_tint, text_normal, text_warning and about_up_tint share names or prefixes with
   * DrawableIds fields such as limits_nav_icon, progress_normal, progress_warning and
   * about_up_icon, but read R.color rather than R.drawable.
   */
  public static int limits_nav_tint = com.dorvoria.mobilewallet.R.color.limits_nav_tint;
  public static int text_normal = com.dorvoria.mobilewallet.R.color.text_normal;
  public static int text_warning = com.dorvoria.mobilewallet.R.color.text_warning;
  public static int about_up_tint = com.dorvoria.mobilewallet.R.color.about_up_tint;
  public static int creditAmount = com.dorvoria.mobilewallet.R.color.creditAmount;
  public static int debitAmount = com.dorvoria.mobilewallet.R.color.debitAmount;
}
