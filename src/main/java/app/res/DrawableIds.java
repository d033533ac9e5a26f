/*
 * Holds drawable ids in public static, non-final fields: 98 fixed literals named drawable_ plus a
 * letter, some with a trailing 0, then ids copied from the app's generated R.drawable class when
 * DrawableIds first initializes. Unlike its sibling classes, every R-backed field here reads the
 * resource type its class name suggests. Several fields are aliases that copy the same entry, and
 * each alias is an independent field, so assigning one at run time leaves the others unchanged.
 */
package app.res;

public final class DrawableIds {
  /**
   * Values rise from drawable_a to drawable_z, then drawable_A to drawable_Z, then drawable_a0 to
   * drawable_z0, then drawable_A0 to drawable_T0, so declaring them by name pair gives a different
   * order from their values; drawable_z and drawable_A hold consecutive values.
   */
  public static int drawable_A = 2131231047;
  public static int drawable_A0 = 2131231702;
  public static int drawable_B = 2131231400;
  public static int drawable_B0 = 2131231703;
  public static int drawable_C = 2131231405;
  public static int drawable_C0 = 2131231704;
  public static int drawable_D = 2131231406;
  public static int drawable_D0 = 2131231719;
  public static int drawable_E = 2131231408;
  public static int drawable_E0 = 2131231744;
  public static int drawable_F = 2131231416;
  public static int drawable_F0 = 2131231746;
  public static int drawable_G = 2131231418;
  public static int drawable_G0 = 2131231747;
  public static int drawable_H = 2131231419;
  public static int drawable_H0 = 2131231748;
  public static int drawable_I = 2131231422;
  public static int drawable_I0 = 2131231771;
  public static int drawable_J = 2131231423;
  public static int drawable_J0 = 2131231819;
  public static int drawable_K = 2131231424;
  public static int drawable_K0 = 2131231923;
  public static int drawable_L = 2131231433;
  public static int drawable_L0 = 2131231924;
  public static int drawable_M = 2131231444;
  public static int drawable_M0 = 2131231925;
  public static int drawable_N = 2131231445;
  public static int drawable_N0 = 2131231926;
  public static int drawable_O = 2131231448;
  public static int drawable_O0 = 2131231928;
  public static int drawable_P = 2131231449;
  public static int drawable_P0 = 2131231934;
  public static int drawable_Q = 2131231450;
  public static int drawable_Q0 = 2131231935;
  public static int drawable_R = 2131231455;
  public static int drawable_R0 = 2131231937;
  public static int drawable_S = 2131231456;
  public static int drawable_S0 = 2131231946;
  public static int drawable_T = 2131231460;
  public static int drawable_T0 = 2131231956;
  public static int drawable_U = 2131231461;
  /**
   * drawable_U to drawable_Z have no 0-suffixed partners, since the upper-case 0 series stops at
   * drawable_T0.
   */
  public static int drawable_V = 2131231464;
  public static int drawable_W = 2131231465;
  public static int drawable_X = 2131231468;
  public static int drawable_Y = 2131231469;
  public static int drawable_Z = 2131231471;
  /**
   * Lower-case literals; drawable_a holds the smallest value in the class, and none of these
   * literals follows any change to R.
   */
  public static int drawable_a = 2131230938;
  public static int drawable_a0 = 2131231473;
  public static int drawable_b = 2131230939;
  public static int drawable_b0 = 2131231483;
  public static int drawable_c = 2131230941;
  public static int drawable_c0 = 2131231484;
  public static int drawable_d = 2131230942;
  public static int drawable_d0 = 2131231486;
  public static int drawable_e = 2131230943;
  public static int drawable_e0 = 2131231492;
  public static int drawable_f = 2131230944;
  public static int drawable_f0 = 2131231494;
  public static int drawable_g = 2131230945;
  public static int drawable_g0 = 2131231523;
  public static int drawable_h = 2131230946;
  public static int drawable_h0 = 2131231524;
  public static int drawable_i = 2131230949;
  public static int drawable_i0 = 2131231530;
  public static int drawable_j = 2131230950;
  public static int drawable_j0 = 2131231531;
  public static int drawable_k = 2131230951;
  public static int drawable_k0 = 2131231533;
  public static int drawable_l = 2131230957;
  public static int drawable_l0 = 2131231544;
  public static int drawable_m = 2131230978;
  public static int drawable_m0 = 2131231548;
  public static int drawable_n = 2131230980;
  public static int drawable_n0 = 2131231597;
  public static int drawable_o = 2131230985;
  public static int drawable_o0 = 2131231617;
  public static int drawable_p = 2131230999;
  public static int drawable_p0 = 2131231640;
  public static int drawable_q = 2131231000;
  public static int drawable_q0 = 2131231651;
  public static int drawable_r = 2131231001;
  public static int drawable_r0 = 2131231652;
  public static int drawable_s = 2131231002;
  public static int drawable_s0 = 2131231654;
  public static int drawable_t = 2131231008;
  public static int drawable_t0 = 2131231655;
  public static int drawable_u = 2131231010;
  public static int drawable_u0 = 2131231656;
  public static int drawable_v = 2131231022;
  public static int drawable_v0 = 2131231686;
  public static int drawable_w = 2131231023;
  public static int drawable_w0 = 2131231688;
  public static int drawable_x = 2131231044;
  public static int drawable_x0 = 2131231689;
  public static int drawable_y = 2131231045;
  public static int drawable_y0 = 2131231691;
  public static int drawable_z = 2131231046;
  public static int drawable_z0 = 2131231693;

  /**
   * Field names here drop the p01_ prefix of their entries; backArrow, navigationBack and
   * navigationIcon all copy p01_back_arrow, while ic_navigation reads a separate, unprefixed
   * entry.
   */
  public static int activeIcon = com.dorvoria.mobilewallet.R.drawable.p01_active_icon;
  public static int backArrow = com.dorvoria.mobilewallet.R.drawable.p01_back_arrow;
  public static int cameraGuide = com.dorvoria.mobilewallet.R.drawable.p01_camera_guide;
  /**
   * cameraGuideTranslated reads an entry separate from cameraGuide, and photoGuide is a third
   * guide image.
   */
  public static int cameraGuideTranslated = com.dorvoria.mobilewallet.R.drawable.p01_camera_guide_translated;
  /**
   * flashAuto, flashOff and flashOn read three distinct entries, one per field.
   */
  public static int flashAuto = com.dorvoria.mobilewallet.R.drawable.p01_flash_auto;
  public static int flashOff = com.dorvoria.mobilewallet.R.drawable.p01_flash_off;
  public static int flashOn = com.dorvoria.mobilewallet.R.drawable.p01_flash_on;
  public static int ic_navigation = com.dorvoria.mobilewallet.R.drawable.ic_navigation;
  public static int inactiveIcon = com.dorvoria.mobilewallet.R.drawable.p01_inactive_icon;
  public static int navigationBack = com.dorvoria.mobilewallet.R.drawable.p01_back_arrow;
  public static int navigationIcon = com.dorvoria.mobilewallet.R.drawable.p01_back_arrow;
  public static int photoGuide = com.dorvoria.mobilewallet.R.drawable.p01_photo_guide;
    /**
     * In this group snake_case fields read entries of the same name and camelCase fields read the
     * snake_case form, so buttonDisabled reads button_disabled; dialogBackground and
     * dialog_background are two fields for the one dialog_background entry.
     */
    public static int alipay_banner = com.dorvoria.mobilewallet.R.drawable.alipay_banner;
    public static int buttonDisabled = com.dorvoria.mobilewallet.R.drawable.button_disabled;
    public static int buttonEnabled = com.dorvoria.mobilewallet.R.drawable.button_enabled;
    public static int buy_load_banner = com.dorvoria.mobilewallet.R.drawable.buy_load_banner;
    public static int dialogBackground = com.dorvoria.mobilewallet.R.drawable.dialog_background;
    public static int dialog_background = com.dorvoria.mobilewallet.R.drawable.dialog_background;
    /**
     * ic_balance_hidden and ic_balance_shown are separate entries, as are buttonDisabled and
     * buttonEnabled above.
     */
    public static int ic_balance_hidden = com.dorvoria.mobilewallet.R.drawable.ic_balance_hidden;
    public static int ic_balance_shown = com.dorvoria.mobilewallet.R.drawable.ic_balance_shown;
    public static int ic_fingerprint = com.dorvoria.mobilewallet.R.drawable.ic_fingerprint;
    public static int ic_menu = com.dorvoria.mobilewallet.R.drawable.ic_menu;
    /**
     * navigationBackIcon, navigation_back and toolbar_navigation_icon read three different
     * entries, none of them the p01_back_arrow entry used by backArrow.
     */
    public static int navigationBackIcon = com.dorvoria.mobilewallet.R.drawable.navigation_back_icon;
    public static int navigation_back = com.dorvoria.mobilewallet.R.drawable.navigation_back;
    public static int pagibig_banner = com.dorvoria.mobilewallet.R.drawable.pagibig_banner;
    public static int payday_loan_banner = com.dorvoria.mobilewallet.R.drawable.payday_loan_banner;
    public static int pending_icon = com.dorvoria.mobilewallet.R.drawable.pending_icon;
    /**
     * promo_banner_1 to promo_banner_7 are seven separate fields; this class gives no array of
     * them, so any sequence must be built by listing the fields one by one.
     */
    public static int promo_banner_1 = com.dorvoria.mobilewallet.R.drawable.promo_banner_1;
    public static int promo_banner_2 = com.dorvoria.mobilewallet.R.drawable.promo_banner_2;
    public static int promo_banner_3 = com.dorvoria.mobilewallet.R.drawable.promo_banner_3;
    public static int promo_banner_4 = com.dorvoria.mobilewallet.R.drawable.promo_banner_4;
    public static int promo_banner_5 = com.dorvoria.mobilewallet.R.drawable.promo_banner_5;
    public static int promo_banner_6 = com.dorvoria.mobilewallet.R.drawable.promo_banner_6;
    public static int promo_banner_7 = com.dorvoria.mobilewallet.R.drawable.promo_banner_7;
    public static int refresh_indicator = com.dorvoria.mobilewallet.R.drawable.refresh_indicator;
    public static int rejected_icon = com.dorvoria.mobilewallet.R.drawable.rejected_icon;
    /**
     * selfie_guide and selfieGuide further down copy the same selfie_guide entry.
     */
    public static int selfie_guide = com.dorvoria.mobilewallet.R.drawable.selfie_guide;
    public static int toolbar_navigation_icon = com.dorvoria.mobilewallet.R.drawable.toolbar_navigation_icon;
  /**
   * backIcon and BACK_ICON below both read back_icon, while ic_back and ic_back_arrow are two
   * further, separate entries.
   */
  public static int backIcon = com.dorvoria.mobilewallet.R.drawable.back_icon;
  public static int cashInOnboardingImage = com.dorvoria.mobilewallet.R.drawable.cash_in_onboarding_image;
  public static int ic_back = com.dorvoria.mobilewallet.R.drawable.ic_back;
  public static int ic_back_arrow = com.dorvoria.mobilewallet.R.drawable.ic_back_arrow;
  public static int ic_copy_context = com.dorvoria.mobilewallet.R.drawable.ic_copy_context;
  public static int ic_previous_transactions = com.dorvoria.mobilewallet.R.drawable.ic_previous_transactions;
  public static int img_onboard_transfer_funds = com.dorvoria.mobilewallet.R.drawable.img_onboard_transfer_funds;
  public static int onboardingCashPickup = com.dorvoria.mobilewallet.R.drawable.onboarding_cash_pickup;
  public static int partnerLogo = com.dorvoria.mobilewallet.R.drawable.partner_logo;

    /**
     * homeAsUpIcon and homeAsUpIndicator both copy home_as_up_icon, and nav_back_icon and nav_back
     * both copy nav_back_icon; homeIndicator reads its own home_indicator entry.
     */
    public static int BACK_ICON = com.dorvoria.mobilewallet.R.drawable.back_icon;
    /**
     * failedStatusIcon and statusFailedIcon read two distinct entries, failed_status_icon and
     * status_failed_icon.
     */
    public static int failedStatusIcon = com.dorvoria.mobilewallet.R.drawable.failed_status_icon;
    public static int homeAsUpIcon = com.dorvoria.mobilewallet.R.drawable.home_as_up_icon;
    public static int homeIndicator = com.dorvoria.mobilewallet.R.drawable.home_indicator;
    public static int ic_arrow_back = com.dorvoria.mobilewallet.R.drawable.ic_arrow_back;
    public static int ic_drawer_menu = com.dorvoria.mobilewallet.R.drawable.ic_drawer_menu;
    public static int infoIllustration = com.dorvoria.mobilewallet.R.drawable.info_illustration;
    /**
     * maskedIcon and unmaskedIcon are separate from the card-number hidden and shown icons further
     * down, which read their own entries.
     */
    public static int maskedIcon = com.dorvoria.mobilewallet.R.drawable.masked_icon;
    public static int nav_back_icon = com.dorvoria.mobilewallet.R.drawable.nav_back_icon;
    public static int qr_ph_logo = com.dorvoria.mobilewallet.R.drawable.qr_ph_logo;
    public static int statusFailedIcon = com.dorvoria.mobilewallet.R.drawable.status_failed_icon;
    public static int unmaskedIcon = com.dorvoria.mobilewallet.R.drawable.unmasked_icon;
    public static int adaOnboardingImage = com.dorvoria.mobilewallet.R.drawable.ada_onboarding_image;
    public static int backArrowIcon = com.dorvoria.mobilewallet.R.drawable.back_arrow_icon;
    public static int deleteIcon = com.dorvoria.mobilewallet.R.drawable.delete_icon;
    /**
     * dropdownArrowIcon and ic_dropdown_arrow read separate entries despite their similar names.
     */
    public static int dropdownArrowIcon = com.dorvoria.mobilewallet.R.drawable.dropdown_arrow_icon;
    public static int ic_dropdown_arrow = com.dorvoria.mobilewallet.R.drawable.ic_dropdown_arrow;
    public static int img_onboard_pay_bills = com.dorvoria.mobilewallet.R.drawable.img_onboard_pay_bills;
    public static int loadTypeEndIcon = com.dorvoria.mobilewallet.R.drawable.load_type_end_icon;
    public static int refresh_indicator_icon = com.dorvoria.mobilewallet.R.drawable.refresh_indicator_icon;
    /**
     * These status_ fields read R.drawable, while DimenIds has same-named fields that read
     * R.color; status_default has no counterpart there.
     */
    public static int status_closed = com.dorvoria.mobilewallet.R.drawable.status_closed;
    public static int status_default = com.dorvoria.mobilewallet.R.drawable.status_default;
    public static int status_enrolled = com.dorvoria.mobilewallet.R.drawable.status_enrolled;
    public static int status_pending = com.dorvoria.mobilewallet.R.drawable.status_pending;
  public static int selectionBackground = com.dorvoria.mobilewallet.R.drawable.selection_background;
  public static int homeAsUpIndicator = com.dorvoria.mobilewallet.R.drawable.home_as_up_icon;
  public static int nav_back = com.dorvoria.mobilewallet.R.drawable.nav_back_icon;

  /**
   * CLOSE_ICON and DOT_INDICATOR are upper-case fields over the lower-case entries close_icon and
   * dot_indicator.
   */
  public static int CLOSE_ICON = com.dorvoria.mobilewallet.R.drawable.close_icon;
  public static int DOT_INDICATOR = com.dorvoria.mobilewallet.R.drawable.dot_indicator;
  public static int atmCardNoInfoIcon = com.dorvoria.mobilewallet.R.drawable.atm_card_no_info_icon;
  public static int bg_captured_id = com.dorvoria.mobilewallet.R.drawable.bg_captured_id;
  public static int bg_media_tips = com.dorvoria.mobilewallet.R.drawable.bg_media_tips;
  /**
   * countdownOne, countdownTwo and countdownThree read three separate entries and are declared
   * alphabetically rather than in counting order.
   */
  public static int countdownOne = com.dorvoria.mobilewallet.R.drawable.countdown_one;
  public static int countdownThree = com.dorvoria.mobilewallet.R.drawable.countdown_three;
  public static int countdownTwo = com.dorvoria.mobilewallet.R.drawable.countdown_two;
  public static int midNoInfoIcon = com.dorvoria.mobilewallet.R.drawable.mid_no_info_icon;
  /**
   * pauseIcon and playIcon, like switchBackIcon and switchFrontIcon, are pairs of separate entries
   * with no shared alias.
   */
  public static int pauseIcon = com.dorvoria.mobilewallet.R.drawable.pause_icon;
  public static int playIcon = com.dorvoria.mobilewallet.R.drawable.play_icon;
  public static int selfieGuide = com.dorvoria.mobilewallet.R.drawable.selfie_guide;
  public static int switchBackIcon = com.dorvoria.mobilewallet.R.drawable.switch_back_icon;
  public static int switchFrontIcon = com.dorvoria.mobilewallet.R.drawable.switch_front_icon;
  public static int tintIcon = com.dorvoria.mobilewallet.R.drawable.tint_icon;
  public static int uploadedBackground = com.dorvoria.mobilewallet.R.drawable.uploaded_background;

  /**
   * From here on each field reads the R.drawable entry with exactly its own name, camelCase names
   * included.
   */
  public static int helpIcon = com.dorvoria.mobilewallet.R.drawable.helpIcon;
  public static int disclosureUpIndicator = com.dorvoria.mobilewallet.R.drawable.disclosureUpIndicator;
  public static int upIndicator = com.dorvoria.mobilewallet.R.drawable.upIndicator;
  public static int addCardImage = com.dorvoria.mobilewallet.R.drawable.addCardImage;
  /**
   * atm_card_ and card_image_ each come as three state entries: active and blocked, plus default
   * for atm_card and placeholder for card_image.
   */
  public static int atm_card_active = com.dorvoria.mobilewallet.R.drawable.atm_card_active;
  public static int atm_card_blocked = com.dorvoria.mobilewallet.R.drawable.atm_card_blocked;
  public static int atm_card_default = com.dorvoria.mobilewallet.R.drawable.atm_card_default;
  /**
   * cardIconActive and cardIconInactive, ic_status_active and ic_status_inactive, and
   * statusIconDisabled and statusIconEnabled are three independent pairs, each reading its own
   * entries.
   */
  public static int cardIconActive = com.dorvoria.mobilewallet.R.drawable.cardIconActive;
  public static int cardIconInactive = com.dorvoria.mobilewallet.R.drawable.cardIconInactive;
  /**
   * cardNumberHiddenIcon and cardNumberShownIcon read entries separate from ic_card_number_hidden
   * and ic_card_number_shown, so the two pairs can be swapped without affecting each other.
   */
  public static int cardNumberHiddenIcon = com.dorvoria.mobilewallet.R.drawable.cardNumberHiddenIcon;
  public static int cardNumberShownIcon = com.dorvoria.mobilewallet.R.drawable.cardNumberShownIcon;
  public static int card_image_active = com.dorvoria.mobilewallet.R.drawable.card_image_active;
  public static int card_image_blocked = com.dorvoria.mobilewallet.R.drawable.card_image_blocked;
  public static int card_image_placeholder = com.dorvoria.mobilewallet.R.drawable.card_image_placeholder;
  public static int ic_card_action_disabled = com.dorvoria.mobilewallet.R.drawable.ic_card_action_disabled;
  public static int ic_card_action_enabled = com.dorvoria.mobilewallet.R.drawable.ic_card_action_enabled;
  public static int ic_card_number_hidden = com.dorvoria.mobilewallet.R.drawable.ic_card_number_hidden;
  public static int ic_card_number_shown = com.dorvoria.mobilewallet.R.drawable.ic_card_number_shown;
  /**
   * ic_lock_disabled and ic_lock_enabled, like ic_card_action_disabled and ic_card_action_enabled
   * above, are two-state pairs of separate entries.
   */
  public static int ic_lock_disabled = com.dorvoria.mobilewallet.R.drawable.ic_lock_disabled;
  public static int ic_lock_enabled = com.dorvoria.mobilewallet.R.drawable.ic_lock_enabled;
  public static int ic_status_active = com.dorvoria.mobilewallet.R.drawable.ic_status_active;
  public static int ic_status_inactive = com.dorvoria.mobilewallet.R.drawable.ic_status_inactive;
  public static int statusIconDisabled = com.dorvoria.mobilewallet.R.drawable.statusIconDisabled;
  public static int statusIconEnabled = com.dorvoria.mobilewallet.R.drawable.statusIconEnabled;
  public static int limits_nav_icon = com.dorvoria.mobilewallet.R.drawable.limits_nav_icon;
  /**
   * progress_normal, progress_warning and seekbarProgress read three distinct entries.
   */
  public static int progress_normal = com.dorvoria.mobilewallet.R.drawable.progress_normal;
  public static int progress_warning = com.dorvoria.mobilewallet.R.drawable.progress_warning;
  public static int seekbarProgress = com.dorvoria.mobilewallet.R.drawable.seekbarProgress;
  public static int about_up_icon = com.dorvoria.mobilewallet.R.drawable.about_up_icon;
  public static int menuNavigationIcon = com.dorvoria.mobilewallet.R.drawable.menuNavigationIcon;
  public static int merchant_pin = com.dorvoria.mobilewallet.R.drawable.merchant_pin;
  public static int quickNavigationIcon = com.dorvoria.mobilewallet.R.drawable.quickNavigationIcon;
  public static int up_arrow = com.dorvoria.mobilewallet.R.drawable.up_arrow;
}
