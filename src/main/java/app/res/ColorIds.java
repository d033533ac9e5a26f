package app.res;

/**
 * All values share the upper half 0x7F0C and lie between 2131492903 (0x7F0C0027) and 2131493366
 * (0x7F0C01F6). The fields are static but not final, so they are read at run time, cannot serve as
 * switch case labels, and can be overwritten by any code.
 */
public final class ColorIds {
  /**
   * The file groups fields by letter, but the values rise along the name sequence a–z, A–Z, a0–z0,
   * A0–Z0, a1–z1, A1–Z1, a2–z2, A2–Z2, a3–n3. So color_A (2131492930) sits directly above color_z
   * (2131492929), far from color_A0.
   */
  public static int color_A = 2131492930;
  public static int color_A0 = 2131492984;
  public static int color_A1 = 2131493042;
  public static int color_A2 = 2131493115;
  public static int color_B = 2131492931;
  public static int color_B0 = 2131492985;
  public static int color_B1 = 2131493044;
  public static int color_B2 = 2131493116;
  public static int color_C = 2131492932;
  public static int color_C0 = 2131492986;
  public static int color_C1 = 2131493060;
  public static int color_C2 = 2131493117;
  public static int color_D = 2131492933;
  public static int color_D0 = 2131492987;
  public static int color_D1 = 2131493061;
  public static int color_D2 = 2131493118;
  public static int color_E = 2131492934;
  public static int color_E0 = 2131492988;
  public static int color_E1 = 2131493062;
  public static int color_E2 = 2131493119;
  public static int color_F = 2131492935;
  public static int color_F0 = 2131492989;
  public static int color_F1 = 2131493063;
  public static int color_F2 = 2131493120;
  public static int color_G = 2131492936;
  public static int color_G0 = 2131492990;
  public static int color_G1 = 2131493064;
  public static int color_G2 = 2131493121;
  public static int color_H = 2131492937;
  public static int color_H0 = 2131492991;
  public static int color_H1 = 2131493065;
  public static int color_H2 = 2131493122;
  public static int color_I = 2131492938;
  public static int color_I0 = 2131492992;
  public static int color_I1 = 2131493066;
  public static int color_I2 = 2131493123;
  public static int color_J = 2131492939;
  public static int color_J0 = 2131492993;
  public static int color_J1 = 2131493067;
  public static int color_J2 = 2131493124;
  public static int color_K = 2131492940;
  public static int color_K0 = 2131492994;
  public static int color_K1 = 2131493068;
  public static int color_K2 = 2131493125;
  public static int color_L = 2131492941;
  public static int color_L0 = 2131492995;
  public static int color_L1 = 2131493070;
  public static int color_L2 = 2131493126;
  public static int color_M = 2131492942;
  public static int color_M0 = 2131492996;
  public static int color_M1 = 2131493071;
  public static int color_M2 = 2131493127;
  public static int color_N = 2131492943;
  public static int color_N0 = 2131492997;
  public static int color_N1 = 2131493072;
  public static int color_N2 = 2131493128;
  public static int color_O = 2131492944;
  public static int color_O0 = 2131492998;
  public static int color_O1 = 2131493073;
  public static int color_O2 = 2131493130;
  public static int color_P = 2131492945;
  public static int color_P0 = 2131492999;
  public static int color_P1 = 2131493074;
  /**
   * The step from color_O2 at 2131493130 to color_P2 at 2131493237 is one of the larger gaps. The
   * spacing widens toward the end, where color_m3 is 2131493356 and color_n3 is 2131493366.
   */
  public static int color_P2 = 2131493237;
  public static int color_Q = 2131492946;
  public static int color_Q0 = 2131493000;
  public static int color_Q1 = 2131493075;
  public static int color_Q2 = 2131493238;
  public static int color_R = 2131492947;
  public static int color_R0 = 2131493001;
  public static int color_R1 = 2131493076;
  public static int color_R2 = 2131493239;
  public static int color_S = 2131492948;
  public static int color_S0 = 2131493002;
  public static int color_S1 = 2131493077;
  public static int color_S2 = 2131493240;
  public static int color_T = 2131492949;
  public static int color_T0 = 2131493003;
  public static int color_T1 = 2131493078;
  public static int color_T2 = 2131493241;
  public static int color_U = 2131492950;
  public static int color_U0 = 2131493004;
  public static int color_U1 = 2131493079;
  public static int color_U2 = 2131493242;
  public static int color_V = 2131492951;
  public static int color_V0 = 2131493005;
  public static int color_V1 = 2131493080;
  public static int color_V2 = 2131493243;
  public static int color_W = 2131492952;
  public static int color_W0 = 2131493006;
  public static int color_W1 = 2131493081;
  public static int color_W2 = 2131493245;
  public static int color_X = 2131492953;
  public static int color_X0 = 2131493007;
  public static int color_X1 = 2131493082;
  public static int color_X2 = 2131493246;
  public static int color_Y = 2131492954;
  public static int color_Y0 = 2131493008;
  public static int color_Y1 = 2131493083;
  public static int color_Y2 = 2131493247;
  public static int color_Z = 2131492955;
  public static int color_Z0 = 2131493009;
  public static int color_Z1 = 2131493084;
  public static int color_Z2 = 2131493248;
  public static int color_a = 2131492903;
  public static int color_a0 = 2131492956;
  public static int color_a1 = 2131493010;
  public static int color_a2 = 2131493086;
  /**
   * Only color_a3 through color_n3 exist in the 3 series; names from color_o onward stop at the 2
   * suffix.
   */
  public static int color_a3 = 2131493249;
  public static int color_b = 2131492904;
  public static int color_b0 = 2131492957;
  public static int color_b1 = 2131493011;
  public static int color_b2 = 2131493087;
  public static int color_b3 = 2131493250;
  public static int color_c = 2131492905;
  public static int color_c0 = 2131492958;
  public static int color_c1 = 2131493012;
  public static int color_c2 = 2131493089;
  public static int color_c3 = 2131493251;
  public static int color_d = 2131492906;
  public static int color_d0 = 2131492959;
  public static int color_d1 = 2131493013;
  public static int color_d2 = 2131493091;
  public static int color_d3 = 2131493252;
  public static int color_e = 2131492907;
  public static int color_e0 = 2131492960;
  public static int color_e1 = 2131493014;
  public static int color_e2 = 2131493093;
  public static int color_e3 = 2131493253;
  public static int color_f = 2131492908;
  public static int color_f0 = 2131492961;
  public static int color_f1 = 2131493015;
  public static int color_f2 = 2131493094;
  public static int color_f3 = 2131493254;
  public static int color_g = 2131492909;
  public static int color_g0 = 2131492962;
  public static int color_g1 = 2131493016;
  public static int color_g2 = 2131493095;
  public static int color_g3 = 2131493255;
  public static int color_h = 2131492910;
  public static int color_h0 = 2131492963;
  public static int color_h1 = 2131493017;
  public static int color_h2 = 2131493096;
  public static int color_h3 = 2131493256;
  public static int color_i = 2131492911;
  public static int color_i0 = 2131492964;
  public static int color_i1 = 2131493018;
  public static int color_i2 = 2131493097;
  public static int color_i3 = 2131493257;
  public static int color_j = 2131492912;
  public static int color_j0 = 2131492965;
  public static int color_j1 = 2131493019;
  public static int color_j2 = 2131493098;
  public static int color_j3 = 2131493259;
  public static int color_k = 2131492913;
  /**
   * 2131492966 is skipped between color_j0 and color_k0. The value after a listed id is not always
   * another listed id.
   */
  public static int color_k0 = 2131492967;
  public static int color_k1 = 2131493020;
  public static int color_k2 = 2131493099;
  public static int color_k3 = 2131493260;
  public static int color_l = 2131492914;
  public static int color_l0 = 2131492968;
  public static int color_l1 = 2131493021;
  public static int color_l2 = 2131493100;
  public static int color_l3 = 2131493283;
  public static int color_m = 2131492915;
  public static int color_m0 = 2131492969;
  public static int color_m1 = 2131493022;
  public static int color_m2 = 2131493101;
  public static int color_m3 = 2131493356;
  public static int color_n = 2131492916;
  public static int color_n0 = 2131492970;
  public static int color_n1 = 2131493023;
  public static int color_n2 = 2131493102;
  public static int color_n3 = 2131493366;
  public static int color_o = 2131492917;
  public static int color_o0 = 2131492971;
  public static int color_o1 = 2131493024;
  public static int color_o2 = 2131493103;
  public static int color_p = 2131492918;
  public static int color_p0 = 2131492972;
  public static int color_p1 = 2131493025;
  public static int color_p2 = 2131493104;
  /**
   * 2131492919 is skipped between color_p and color_q. Even the densest run has holes, so no value
   * can be inferred from its neighbours.
   */
  public static int color_q = 2131492920;
  public static int color_q0 = 2131492974;
  public static int color_q1 = 2131493026;
  public static int color_q2 = 2131493105;
  public static int color_r = 2131492921;
  public static int color_r0 = 2131492975;
  public static int color_r1 = 2131493027;
  public static int color_r2 = 2131493106;
  public static int color_s = 2131492922;
  public static int color_s0 = 2131492976;
  public static int color_s1 = 2131493028;
  public static int color_s2 = 2131493107;
  public static int color_t = 2131492923;
  public static int color_t0 = 2131492977;
  public static int color_t1 = 2131493029;
  public static int color_t2 = 2131493108;
  public static int color_u = 2131492924;
  public static int color_u0 = 2131492978;
  public static int color_u1 = 2131493030;
  public static int color_u2 = 2131493109;
  public static int color_v = 2131492925;
  public static int color_v0 = 2131492979;
  public static int color_v1 = 2131493031;
  public static int color_v2 = 2131493110;
  public static int color_w = 2131492926;
  public static int color_w0 = 2131492980;
  public static int color_w1 = 2131493032;
  public static int color_w2 = 2131493111;
  public static int color_x = 2131492927;
  public static int color_x0 = 2131492981;
  public static int color_x1 = 2131493037;
  public static int color_x2 = 2131493112;
  public static int color_y = 2131492928;
  public static int color_y0 = 2131492982;
  public static int color_y1 = 2131493039;
  public static int color_y2 = 2131493113;
  public static int color_z = 2131492929;
  public static int color_z0 = 2131492983;
  public static int color_z1 = 2131493041;
  public static int color_z2 = 2131493114;

  // P01 infra
  public static int listItem = com.dorvoria.mobilewallet.R.layout.list_item;
  // P01 screens
  public static int checkable_list = com.dorvoria.mobilewallet.R.layout.checkable_list;
  public static int detail_page = com.dorvoria.mobilewallet.R.layout.detail_page;
  public static int lottie_empty_state = com.dorvoria.mobilewallet.R.layout.lottie_empty_state;
  public static int primary_1 = com.dorvoria.mobilewallet.R.color.primary_1;
  public static int toolbarIcon = com.dorvoria.mobilewallet.R.color.toolbarIcon;
  public static int toolbar_form = com.dorvoria.mobilewallet.R.layout.toolbar_form;
  public static int white_1 = com.dorvoria.mobilewallet.R.color.white_1;
    // P03
    public static int appCompatFormLayout = com.dorvoria.mobilewallet.R.layout.app_compat_form_layout;
    public static int buttonTextLayout = com.dorvoria.mobilewallet.R.layout.button_text_layout;
    public static int clearFocusFormLayout = com.dorvoria.mobilewallet.R.layout.clear_focus_form_layout;
    public static int form = com.dorvoria.mobilewallet.R.layout.form;
    public static int fragment_host = com.dorvoria.mobilewallet.R.layout.fragment_host;
    public static int highlight_text = com.dorvoria.mobilewallet.R.color.highlight_text;
    public static int icon_tint = com.dorvoria.mobilewallet.R.color.icon_tint;
    public static int largeFormLayout = com.dorvoria.mobilewallet.R.layout.large_form_layout;
    public static int navigationIconTint = com.dorvoria.mobilewallet.R.color.navigationIconTint;
    public static int refresh_indicator_tint = com.dorvoria.mobilewallet.R.color.refresh_indicator_tint;
    public static int searchForm = com.dorvoria.mobilewallet.R.layout.search_form;
    public static int toolbar_input = com.dorvoria.mobilewallet.R.layout.toolbar_input;
    public static int twoButtonTextLayout = com.dorvoria.mobilewallet.R.layout.two_button_text_layout;
    public static int two_button_bar = com.dorvoria.mobilewallet.R.layout.two_button_bar;
  // P06
  public static int color_primary = com.dorvoria.mobilewallet.R.color.color_primary;
  public static int formScreen = com.dorvoria.mobilewallet.R.layout.form_screen;
  public static int form_screen_binding5 = com.dorvoria.mobilewallet.R.layout.form_screen_binding5;
  public static int list_screen_binding4 = com.dorvoria.mobilewallet.R.layout.list_screen_binding4;
  public static int toolbar_icon_tint = com.dorvoria.mobilewallet.R.color.toolbar_icon_tint;
    // P08
    public static int cardHeader = com.dorvoria.mobilewallet.R.layout.card_header;
    public static int drawerMain = com.dorvoria.mobilewallet.R.layout.drawer_main;
    public static int listItemLayout = com.dorvoria.mobilewallet.R.layout.list_item_layout;
    public static int recycler_list = com.dorvoria.mobilewallet.R.layout.recycler_list;
    public static int recycler_screen = com.dorvoria.mobilewallet.R.layout.recycler_screen;
    public static int scan_screen = com.dorvoria.mobilewallet.R.layout.scan_screen;
    public static int toolbarForm = com.dorvoria.mobilewallet.R.layout.toolbar_form;
    public static int toolbar_detail = com.dorvoria.mobilewallet.R.layout.toolbar_detail;

  // P02
  public static int account_form = com.dorvoria.mobilewallet.R.layout.account_form;
  public static int activity_pag_ibig_services_landing = com.dorvoria.mobilewallet.R.layout.activity_pag_ibig_services_landing;
  public static int activity_security_risk = com.dorvoria.mobilewallet.R.layout.button_panel;
  public static int activity_select_load_product = com.dorvoria.mobilewallet.R.layout.activity_select_load_product;
  public static int buttonOnly = com.dorvoria.mobilewallet.R.layout.button_only;
  public static int buttonPairLayout = com.dorvoria.mobilewallet.R.layout.button_pair_layout;
  public static int buttonRow = com.dorvoria.mobilewallet.R.layout.button_row;
  public static int button_bar = com.dorvoria.mobilewallet.R.layout.button_bar;
  public static int button_text = com.dorvoria.mobilewallet.R.layout.button_text;
  public static int cardImage = com.dorvoria.mobilewallet.R.layout.card_image;
  public static int card_item = com.dorvoria.mobilewallet.R.layout.card_item;
  public static int card_pag_ibig_services = com.dorvoria.mobilewallet.R.layout.card_pag_ibig_services;
  public static int check_box_form = com.dorvoria.mobilewallet.R.layout.check_box_form;
  public static int constraintTextLayout = com.dorvoria.mobilewallet.R.layout.constraint_text_layout;
  public static int drawerForm = com.dorvoria.mobilewallet.R.layout.drawer_form;
  public static int drawerWeb = com.dorvoria.mobilewallet.R.layout.drawer_web;
  public static int editForm = com.dorvoria.mobilewallet.R.layout.edit_form_binding;
  public static int editFormLayout = com.dorvoria.mobilewallet.R.layout.edit_form_layout;
  public static int edit_form = com.dorvoria.mobilewallet.R.layout.edit_form_binding2;
  public static int formFooter = com.dorvoria.mobilewallet.R.layout.form_footer;
  public static int form_screen_binding4 = com.dorvoria.mobilewallet.R.layout.form_screen_binding4;
  public static int form_scroll = com.dorvoria.mobilewallet.R.layout.form_scroll;
  public static int fragment_buy_load_sku_list = com.dorvoria.mobilewallet.R.layout.fragment_buy_load_sku_list;
  public static int fragment_screen = com.dorvoria.mobilewallet.R.layout.fragment_screen;
  public static int icon_item = com.dorvoria.mobilewallet.R.layout.icon_item;
  public static int imageButton = com.dorvoria.mobilewallet.R.layout.image_button;
  public static int imagePair = com.dorvoria.mobilewallet.R.layout.image_pair;
  public static int imageTextLayout = com.dorvoria.mobilewallet.R.layout.image_text_layout;
  public static int imageTextRow = com.dorvoria.mobilewallet.R.layout.image_text_row;
  public static int image_grid = com.dorvoria.mobilewallet.R.layout.image_grid;
  public static int itemTextLayout = com.dorvoria.mobilewallet.R.layout.item_text_layout;
  public static int itemThumbnailLayout = com.dorvoria.mobilewallet.R.layout.item_thumbnail_layout;
  public static int label = com.dorvoria.mobilewallet.R.layout.label;
  public static int label_pair = com.dorvoria.mobilewallet.R.layout.label_pair;
  public static int listScreenLayout = com.dorvoria.mobilewallet.R.layout.list_screen_layout;
  public static int list_screen_binding2 = com.dorvoria.mobilewallet.R.layout.list_screen_binding2;
  public static int list_with_actions = com.dorvoria.mobilewallet.R.layout.list_with_actions;
  public static int login_form = com.dorvoria.mobilewallet.R.layout.login_form;
  public static int main_screen = com.dorvoria.mobilewallet.R.layout.main_screen;
  public static int media_form = com.dorvoria.mobilewallet.R.layout.media_form;
  public static int nestedScroll = com.dorvoria.mobilewallet.R.layout.nested_scroll;
  public static int pair_text = com.dorvoria.mobilewallet.R.layout.pair_text;
  public static int playerLayout = com.dorvoria.mobilewallet.R.layout.player_layout;
  public static int profileHeader = com.dorvoria.mobilewallet.R.layout.profile_header;
  public static int profile_header_binding2 = com.dorvoria.mobilewallet.R.layout.profile_header_binding2;
  public static int radioGroup = com.dorvoria.mobilewallet.R.layout.radio_group;
  public static int recycler_list_binding2 = com.dorvoria.mobilewallet.R.layout.recycler_list_binding2;
  public static int refresh_list = com.dorvoria.mobilewallet.R.layout.refresh_list;
  public static int refreshable_screen = com.dorvoria.mobilewallet.R.layout.refreshable_screen;
  public static int scroll_recycler = com.dorvoria.mobilewallet.R.layout.scroll_recycler;
  public static int scroll_recycler_list = com.dorvoria.mobilewallet.R.layout.scroll_recycler_list;
  public static int search_field = com.dorvoria.mobilewallet.R.layout.fragment_buy_load_sku_list;
  public static int search_list = com.dorvoria.mobilewallet.R.layout.search_list;
  public static int settings = com.dorvoria.mobilewallet.R.layout.settings_binding2;
  public static int signature = com.dorvoria.mobilewallet.R.layout.signature;
  public static int singleButton = com.dorvoria.mobilewallet.R.layout.single_button;
  public static int stats_row = com.dorvoria.mobilewallet.R.layout.stats_row;
  public static int summary_grid = com.dorvoria.mobilewallet.R.layout.summary_grid;
  public static int switch_settings = com.dorvoria.mobilewallet.R.layout.switch_settings;
  public static int textRow = com.dorvoria.mobilewallet.R.layout.text_row;
  public static int text_input_form = com.dorvoria.mobilewallet.R.layout.text_input_form_binding;
  public static int text_pair = com.dorvoria.mobilewallet.R.layout.text_pair;
  public static int threeTextLayout = com.dorvoria.mobilewallet.R.layout.three_text_layout;
  public static int three_line_item = com.dorvoria.mobilewallet.R.layout.three_line_item;
  public static int title_subtitle = com.dorvoria.mobilewallet.R.layout.title_subtitle;
  public static int toolbarFormLayout = com.dorvoria.mobilewallet.R.layout.toolbar_form_layout;
  public static int toolbarScreen = com.dorvoria.mobilewallet.R.layout.toolbar_screen;
  public static int toolbar_form_binding = com.dorvoria.mobilewallet.R.layout.toolbar_form_binding;
  public static int toolbar_form_binding2 = com.dorvoria.mobilewallet.R.layout.toolbar_form_binding2;
  public static int toolbar_form_image = com.dorvoria.mobilewallet.R.layout.toolbar_form_image;
  public static int toolbar_screen = com.dorvoria.mobilewallet.R.layout.toolbar_screen_binding2;
  public static int toolbar_scroll = com.dorvoria.mobilewallet.R.layout.toolbar_scroll;
  public static int two_line_item = com.dorvoria.mobilewallet.R.layout.two_line_item;
  public static int web_page = com.dorvoria.mobilewallet.R.layout.web_page_binding2;
  public static int web_progress = com.dorvoria.mobilewallet.R.layout.web_progress;
    // P01 start
    public static int button_panel = com.dorvoria.mobilewallet.R.layout.button_panel;

  // P05
  public static int dialogLayout = com.dorvoria.mobilewallet.R.layout.dialog_layout;
  // P09
  public static int card_detail_disabled = com.dorvoria.mobilewallet.R.color.card_detail_disabled;
  public static int card_detail_enabled = com.dorvoria.mobilewallet.R.color.card_detail_enabled;
  public static int card_status_active = com.dorvoria.mobilewallet.R.color.card_status_active;
  public static int card_status_default = com.dorvoria.mobilewallet.R.color.card_status_default;

  // P04 sign-up and account opening
  public static int cardHelpLayout = com.dorvoria.mobilewallet.R.layout.cardHelpLayout;
  public static int pinHelpLayout = com.dorvoria.mobilewallet.R.layout.pinHelpLayout;
  // P10a
  public static int merchant_list_item = com.dorvoria.mobilewallet.R.layout.merchant_list_item;
  public static int merchant_card = com.dorvoria.mobilewallet.R.layout.merchant_card;
}
