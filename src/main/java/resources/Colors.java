package resources;

import com.dorvoria.mobilewallet.R;

/** Colours of the Pay screens. */
public final class Colors {
    public static int toolbar_color = R.color.p08_toolbar_color;

    public static int navigationIconTint = R.color.navigationIconTint;
}
