// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base;

/** The base AAR's resource class: its fields point at the app's resources of the same names. */
public final class R {
    public static final class color {
        public static final int griver_container_background_color = com.dorvoria.mobilewallet.R.color.griver_container_background_color;
        public static final int griver_container_background_color_night = com.dorvoria.mobilewallet.R.color.griver_container_background_color_night;
    }
}
