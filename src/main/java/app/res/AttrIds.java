/*
 * Holds animation ids: apart from the seven literals attr_a to attr_g, every field copies an entry
 * from the app's generated R.anim class when AttrIds first initializes, and no field reads R.attr.
 * The fields are public static but not final, so they are not compile-time constants: each read
 * fetches the current value, any code can assign a new one, and none can serve as a switch case
 * label. Many fields are aliases that copy the same R.anim entry under different names.
 */
package app.res;

public final class AttrIds {
  /**
   * Fixed literals that stay as written whatever R holds; their values rise from attr_a to attr_g
   * in declaration order.
   */
  public static int attr_a = 2130772004;
  public static int attr_b = 2130772005;
  public static int attr_c = 2130772046;
  public static int attr_d = 2130772050;
  public static int attr_e = 2130772051;
  public static int attr_f = 2130772053;
  public static int attr_g = 2130772055;

  /**
   * closeExitAnim and exitAnim both copy slide_out_left, while openEnterAnim, enterAnim and
   * slideInRight all copy slide_in_right; each alias is its own field, so assigning one leaves the
   * others unchanged.
   */
  public static int closeExitAnim = com.dorvoria.mobilewallet.R.anim.slide_out_left;
  public static int enterAnim = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int exitAnim = com.dorvoria.mobilewallet.R.anim.slide_out_left;
  public static int openEnterAnim = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int slideInLeft = com.dorvoria.mobilewallet.R.anim.slide_in_left;
  public static int slideInRight = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int slideOutRight = com.dorvoria.mobilewallet.R.anim.slide_out_right;
  /**
   * transitionEnter shares slide_in_left with slideInLeft and closeEnterAnim, and transitionExit
   * shares slide_out_right with slideOutRight.
   */
  public static int transitionEnter = com.dorvoria.mobilewallet.R.anim.slide_in_left;
  public static int transitionExit = com.dorvoria.mobilewallet.R.anim.slide_out_right;
    /**
     * These four read R.anim entries whose names match the field names exactly.
     */
    public static int fragment_enter = com.dorvoria.mobilewallet.R.anim.fragment_enter;
    public static int fragment_exit = com.dorvoria.mobilewallet.R.anim.fragment_exit;
    public static int fragment_pop_enter = com.dorvoria.mobilewallet.R.anim.fragment_pop_enter;
    public static int fragment_pop_exit = com.dorvoria.mobilewallet.R.anim.fragment_pop_exit;

  /**
   * slideIn and slide_in copy the same slide_in entry, as slideOut and slide_out copy slide_out;
   * hold, stay and transitionHold are three separate entries.
   */
  public static int hold = com.dorvoria.mobilewallet.R.anim.hold;
  public static int slideIn = com.dorvoria.mobilewallet.R.anim.slide_in;
  public static int slideOut = com.dorvoria.mobilewallet.R.anim.slide_out;
  public static int slide_in = com.dorvoria.mobilewallet.R.anim.slide_in;
  public static int slide_out = com.dorvoria.mobilewallet.R.anim.slide_out;
  public static int stay = com.dorvoria.mobilewallet.R.anim.stay;
  public static int transitionHold = com.dorvoria.mobilewallet.R.anim.transition_hold;
    /**
     * Each R.anim name here is the snake_case form of its field, so backEnterAnim reads
     * back_enter_anim.
     */
    public static int backEnterAnim = com.dorvoria.mobilewallet.R.anim.back_enter_anim;
    public static int backExitAnim = com.dorvoria.mobilewallet.R.anim.back_exit_anim;
    public static int closeAnim = com.dorvoria.mobilewallet.R.anim.close_anim;
    public static int holdAnim = com.dorvoria.mobilewallet.R.anim.hold_anim;
    public static int slideInAnim = com.dorvoria.mobilewallet.R.anim.slide_in_anim;
    public static int slideOutAnim = com.dorvoria.mobilewallet.R.anim.slide_out_anim;
  public static int closeEnterAnim = com.dorvoria.mobilewallet.R.anim.slide_in_left;

  /**
   * ANIM_BACK_OUT, ANIM_CLOSE_OUT, exitAnimation and slide_out_right all read slide_out_right;
   * ANIM_STAY and stayAnim read stay, and holdAnimation reads hold.
   */
  public static int ANIM_BACK_OUT = com.dorvoria.mobilewallet.R.anim.slide_out_right;
  public static int ANIM_CLOSE_OUT = com.dorvoria.mobilewallet.R.anim.slide_out_right;
  public static int ANIM_FORWARD_IN = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int ANIM_OPEN_IN = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int ANIM_STAY = com.dorvoria.mobilewallet.R.anim.stay;
  public static int enterAnimation = com.dorvoria.mobilewallet.R.anim.slide_in_right;
  public static int exitAnimation = com.dorvoria.mobilewallet.R.anim.slide_out_right;
  public static int holdAnimation = com.dorvoria.mobilewallet.R.anim.hold;
  public static int stayAnim = com.dorvoria.mobilewallet.R.anim.stay;
  public static int slide_in_left = com.dorvoria.mobilewallet.R.anim.slide_in_left;
  public static int slide_out_right = com.dorvoria.mobilewallet.R.anim.slide_out_right;

  /**
   * Unlike the groups above, these R.anim entries keep the camelCase field names unchanged.
   */
  public static int launchEnterAnim = com.dorvoria.mobilewallet.R.anim.launchEnterAnim;
  public static int slideInEnter = com.dorvoria.mobilewallet.R.anim.slideInEnter;
  public static int slideOutBack = com.dorvoria.mobilewallet.R.anim.slideOutBack;
  public static int slideOutExit = com.dorvoria.mobilewallet.R.anim.slideOutExit;
  public static int transitionOut = com.dorvoria.mobilewallet.R.anim.transitionOut;
  public static int closeExit = com.dorvoria.mobilewallet.R.anim.closeExit;
  public static int openEnter = com.dorvoria.mobilewallet.R.anim.openEnter;
}
