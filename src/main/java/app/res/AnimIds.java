/*
 * Holds animation resource IDs in static fields for screens to pass to overridePendingTransition.
 */
package app.res;

import com.dorvoria.mobilewallet.R;

/** Screen transitions passed to overridePendingTransition. */
public final class AnimIds {
  /**
   * The fields are not final, so they are not constant expressions and cannot serve as switch case
   * labels.
   */
  public static int enter_transition = R.anim.enter_transition;
  public static int exit_transition = R.anim.exit_transition;
  public static int fade_in = R.anim.fade_in;
  public static int screenEnter = R.anim.screen_enter;
  public static int screenExit = R.anim.screen_exit;
  public static int slide_in = R.anim.slide_in;
  public static int slide_out = R.anim.slide_out;
  public static int transition_enter = R.anim.transition_enter;
  public static int transition_exit = R.anim.transition_exit;
  public static int transition_hold = R.anim.transition_hold;
}
