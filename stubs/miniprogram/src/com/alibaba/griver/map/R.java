// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.map;

/** The map AAR's resource class: its fields point at the app's resources of the same names. */
public final class R {
    public static final class drawable {
        public static final int griver_map_marker = com.dorvoria.mobilewallet.R.drawable.griver_map_marker;
        public static final int griver_ui_ic_header_back = com.dorvoria.mobilewallet.R.drawable.griver_ui_ic_header_back;
        public static final int griver_ui_ic_header_back_night = com.dorvoria.mobilewallet.R.drawable.griver_ui_ic_header_back_night;
    }

    public static final class id {
        public static final int atm_open_loaction = com.dorvoria.mobilewallet.R.id.atm_open_loaction;
        public static final int h5_nav_back = com.dorvoria.mobilewallet.R.id.h5_nav_back;
        public static final int tv_back_button = com.dorvoria.mobilewallet.R.id.tv_back_button;
    }

    public static final class layout {
        public static final int griver_map_activity_h5map = com.dorvoria.mobilewallet.R.layout.griver_map_activity_h5map;
    }
}
