/*
 * Holds anim resource ids for Pay screen transitions; hold, backEnter and backExit use names other
 * than their resources'.
 */
package resources;

import com.dorvoria.mobilewallet.R;

/** Screen transitions of the Pay menu. */
public final class Anims {
    public static int slide_in = R.anim.slide_in;
    public static int slide_out = R.anim.slide_out;
    public static int hold = R.anim.transition_hold;

    public static int backEnter = R.anim.slide_in_right;
    public static int backExit = R.anim.slide_out_left;
}
