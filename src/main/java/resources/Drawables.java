package resources;

import com.dorvoria.mobilewallet.R;

/** Pictures of the Pay screens. */
public final class Drawables {
    public static int toolbar_background = R.drawable.p08_toolbar_background;

    public static int icBack = R.drawable.ic_back;
}
