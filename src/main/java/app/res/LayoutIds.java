/*
 * Holds layout and array ids in public static, non-final fields: 70 fixed literals named layout_
 * plus a letter, a set copied from R.layout and a final set copied from R.array, all read from the
 * app's generated R class when LayoutIds first initializes. Because none is final, each read
 * fetches the current value and any assignment elsewhere replaces it for every later reader.
 */
package app.res;

public final class LayoutIds {
  /**
   * Values rise through layout_a to layout_z, then layout_A to layout_Z, then layout_a0 to
   * layout_r0; layout_z and layout_A hold consecutive values, as do layout_Z and layout_a0.
   */
  public static int layout_A = 2130903069;
  public static int layout_B = 2130903070;
  public static int layout_C = 2130903071;
  public static int layout_D = 2130903072;
  public static int layout_E = 2130903073;
  public static int layout_F = 2130903074;
  public static int layout_G = 2130903075;
  public static int layout_H = 2130903076;
  public static int layout_I = 2130903077;
  public static int layout_J = 2130903078;
  public static int layout_K = 2130903079;
  public static int layout_L = 2130903080;
  public static int layout_M = 2130903081;
  public static int layout_N = 2130903082;
  public static int layout_O = 2130903083;
  public static int layout_P = 2130903084;
  public static int layout_Q = 2130903085;
  /**
   * The values jump by five from layout_Q to layout_R and by three from layout_W to layout_X, so
   * the literals do not form one unbroken range.
   */
  public static int layout_R = 2130903090;
  public static int layout_S = 2130903091;
  public static int layout_T = 2130903092;
  public static int layout_U = 2130903093;
  public static int layout_V = 2130903094;
  public static int layout_W = 2130903095;
  public static int layout_X = 2130903098;
  public static int layout_Y = 2130903099;
  public static int layout_Z = 2130903100;
  /**
   * Lower-case literals start at layout_a; the values also jump by three from layout_x to layout_y
   * and from layout_m0 to layout_n0.
   */
  public static int layout_a = 2130903041;
  public static int layout_a0 = 2130903101;
  public static int layout_b = 2130903042;
  public static int layout_b0 = 2130903102;
  public static int layout_c = 2130903043;
  public static int layout_c0 = 2130903103;
  public static int layout_d = 2130903044;
  public static int layout_d0 = 2130903104;
  public static int layout_e = 2130903045;
  public static int layout_e0 = 2130903105;
  public static int layout_f = 2130903046;
  public static int layout_f0 = 2130903106;
  public static int layout_g = 2130903047;
  public static int layout_g0 = 2130903107;
  public static int layout_h = 2130903048;
  public static int layout_h0 = 2130903108;
  public static int layout_i = 2130903049;
  public static int layout_i0 = 2130903109;
  public static int layout_j = 2130903050;
  public static int layout_j0 = 2130903110;
  public static int layout_k = 2130903051;
  public static int layout_k0 = 2130903111;
  public static int layout_l = 2130903052;
  public static int layout_l0 = 2130903112;
  public static int layout_m = 2130903053;
  public static int layout_m0 = 2130903113;
  public static int layout_n = 2130903054;
  public static int layout_n0 = 2130903116;
  public static int layout_o = 2130903055;
  public static int layout_o0 = 2130903117;
  public static int layout_p = 2130903056;
  public static int layout_p0 = 2130903118;
  public static int layout_q = 2130903057;
  public static int layout_q0 = 2130903119;
  public static int layout_r = 2130903058;
  public static int layout_r0 = 2130903120;
  public static int layout_s = 2130903059;
  public static int layout_t = 2130903060;
  public static int layout_u = 2130903061;
  public static int layout_v = 2130903062;
  public static int layout_w = 2130903063;
  public static int layout_x = 2130903064;
  public static int layout_y = 2130903067;
  public static int layout_z = 2130903068;

    /**
     * Fields from here to item_biller_name read R.layout; snake_case fields match their entries,
     * and camelCase ones read the snake_case form, so signaturePad reads signature_pad.
     */
    public static int terms_pages = com.dorvoria.mobilewallet.R.layout.terms_pages;
  public static int button_form = com.dorvoria.mobilewallet.R.layout.button_form;
  public static int camera = com.dorvoria.mobilewallet.R.layout.camera;
  public static int generic_web_page = com.dorvoria.mobilewallet.R.layout.generic_web_page;
  public static int scroll_form = com.dorvoria.mobilewallet.R.layout.scroll_form;
  public static int signaturePad = com.dorvoria.mobilewallet.R.layout.signature_pad;
  public static int tabPager = com.dorvoria.mobilewallet.R.layout.tab_pager;
  public static int detail_row = com.dorvoria.mobilewallet.R.layout.detail_row;
  public static int item_previous_transaction = com.dorvoria.mobilewallet.R.layout.item_previous_transaction;
  public static int spinner_item_dark = com.dorvoria.mobilewallet.R.layout.spinner_item_dark;
    public static int app_bar_recycler = com.dorvoria.mobilewallet.R.layout.app_bar_recycler;
    public static int editForm = com.dorvoria.mobilewallet.R.layout.edit_form;
    public static int search = com.dorvoria.mobilewallet.R.layout.search;
    public static int web_page = com.dorvoria.mobilewallet.R.layout.web_page;

  /**
   * Some field names omit a suffix their entry carries: settings reads settings_binding,
   * listScreen reads list_screen_binding3, text_input_form reads text_input_form_binding2 and
   * toolbar_form reads toolbar_form_binding5, while settings_binding3 is a separate entry.
   */
  public static int list_panel_binding = com.dorvoria.mobilewallet.R.layout.list_panel_binding;
  public static int form_screen_binding2 = com.dorvoria.mobilewallet.R.layout.form_screen_binding2;
  public static int image_item_binding = com.dorvoria.mobilewallet.R.layout.image_item_binding;
  public static int appBarForm = com.dorvoria.mobilewallet.R.layout.app_bar_form;
  public static int app_bar_form_binding2 = com.dorvoria.mobilewallet.R.layout.app_bar_form_binding2;
  public static int appBarInput = com.dorvoria.mobilewallet.R.layout.app_bar_input;
  public static int appBarText = com.dorvoria.mobilewallet.R.layout.app_bar_text;
  public static int checkForm = com.dorvoria.mobilewallet.R.layout.check_form;
  public static int constraintForm = com.dorvoria.mobilewallet.R.layout.constraint_form;
  public static int edit_form_binding4 = com.dorvoria.mobilewallet.R.layout.edit_form_binding4;
  public static int feed = com.dorvoria.mobilewallet.R.layout.feed;
  /**
   * fragmentHost reads a layout whose R name shares nothing with the field name, so searching the
   * resources for the field name will not find it.
   */
  public static int fragmentHost = com.dorvoria.mobilewallet.R.layout.activity_pag_ibig_services_landing;
  public static int horizontal_list = com.dorvoria.mobilewallet.R.layout.horizontal_list;
  public static int host = com.dorvoria.mobilewallet.R.layout.host;
  public static int icon_item = com.dorvoria.mobilewallet.R.layout.icon_item;
  public static int linearInfo = com.dorvoria.mobilewallet.R.layout.linear_info;
  public static int listScreen = com.dorvoria.mobilewallet.R.layout.list_screen_binding3;
  public static int nested_scroll_text = com.dorvoria.mobilewallet.R.layout.nested_scroll_text;
  public static int page_list = com.dorvoria.mobilewallet.R.layout.page_list;
  public static int profile_form = com.dorvoria.mobilewallet.R.layout.profile_form;
  public static int scrollImage = com.dorvoria.mobilewallet.R.layout.scroll_image;
  public static int settings = com.dorvoria.mobilewallet.R.layout.settings_binding;
  public static int settings_binding3 = com.dorvoria.mobilewallet.R.layout.settings_binding3;
  public static int tabbed_pager = com.dorvoria.mobilewallet.R.layout.tabbed_pager;
  public static int text_input_form = com.dorvoria.mobilewallet.R.layout.text_input_form_binding2;
  public static int toolbarConstraint = com.dorvoria.mobilewallet.R.layout.toolbar_constraint;
  public static int toolbar_form = com.dorvoria.mobilewallet.R.layout.toolbar_form_binding5;
  public static int webViewLayout = com.dorvoria.mobilewallet.R.layout.web_view_layout;
    public static int item_biller_name = com.dorvoria.mobilewallet.R.layout.item_biller_name;

  /**
   * From here the fields read R.array, not R.layout; document codes and names come as separate
   * paired arrays, and nothing in this class ties the lengths of a pair together.
   */
  public static int filipinoDocumentCodes = com.dorvoria.mobilewallet.R.array.filipinoDocumentCodes;
  public static int filipinoDocumentNames = com.dorvoria.mobilewallet.R.array.filipinoDocumentNames;
  public static int foreignDocumentCodes = com.dorvoria.mobilewallet.R.array.foreignDocumentCodes;
  public static int foreignDocumentNames = com.dorvoria.mobilewallet.R.array.foreignDocumentNames;
  public static int id_type_codes = com.dorvoria.mobilewallet.R.array.id_type_codes;
  public static int id_type_names = com.dorvoria.mobilewallet.R.array.id_type_names;
  public static int cardTypeCodes = com.dorvoria.mobilewallet.R.array.cardTypeCodes;
  public static int cardTypes = com.dorvoria.mobilewallet.R.array.cardTypes;
  /**
   * Amount and limit arrays are paired per tier and frequency: classic and easy each have monthly,
   * semi-monthly and weekly pairs, while gold and platinum have a single pair each.
   */
  public static int classicMonthlyAmounts = com.dorvoria.mobilewallet.R.array.classicMonthlyAmounts;
  public static int classicMonthlyLimits = com.dorvoria.mobilewallet.R.array.classicMonthlyLimits;
  public static int classicSemiMonthlyAmounts = com.dorvoria.mobilewallet.R.array.classicSemiMonthlyAmounts;
  public static int classicSemiMonthlyLimits = com.dorvoria.mobilewallet.R.array.classicSemiMonthlyLimits;
  public static int classicWeeklyAmounts = com.dorvoria.mobilewallet.R.array.classicWeeklyAmounts;
  public static int classicWeeklyLimits = com.dorvoria.mobilewallet.R.array.classicWeeklyLimits;
  public static int easyMonthlyAmounts = com.dorvoria.mobilewallet.R.array.easyMonthlyAmounts;
  public static int easyMonthlyLimits = com.dorvoria.mobilewallet.R.array.easyMonthlyLimits;
  public static int easySemiMonthlyAmounts = com.dorvoria.mobilewallet.R.array.easySemiMonthlyAmounts;
  public static int easySemiMonthlyLimits = com.dorvoria.mobilewallet.R.array.easySemiMonthlyLimits;
  public static int easyWeeklyAmounts = com.dorvoria.mobilewallet.R.array.easyWeeklyAmounts;
  public static int easyWeeklyLimits = com.dorvoria.mobilewallet.R.array.easyWeeklyLimits;
  public static int goldAmounts = com.dorvoria.mobilewallet.R.array.goldAmounts;
  public static int goldLimits = com.dorvoria.mobilewallet.R.array.goldLimits;
  /**
   * paymentFrequencies is an array of its own; the frequency split of the classic and easy arrays
   * exists only in their field names.
   */
  public static int paymentFrequencies = com.dorvoria.mobilewallet.R.array.paymentFrequencies;
  public static int platinumAmounts = com.dorvoria.mobilewallet.R.array.platinumAmounts;
  public static int platinumLimits = com.dorvoria.mobilewallet.R.array.platinumLimits;

  /**
   * prefixOptions and the three eligibility arrays each read their own R.array entry of the same
   * name.
   */
  public static int prefixOptions = com.dorvoria.mobilewallet.R.array.prefixOptions;
  public static int eligibilityIdHints = com.dorvoria.mobilewallet.R.array.eligibilityIdHints;
  public static int eligibilityRequestTypes = com.dorvoria.mobilewallet.R.array.eligibilityRequestTypes;
  public static int eligibilitySources = com.dorvoria.mobilewallet.R.array.eligibilitySources;
}
