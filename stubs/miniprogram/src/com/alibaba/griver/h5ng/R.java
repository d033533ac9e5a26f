// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.h5ng;

/** The h5ng AAR's resource class: its fields point at the app's resources of the same names. */
public final class R {
    public static final class anim {
        public static final int griver_h5_ng_app_close_enter_left_in = com.dorvoria.mobilewallet.R.anim.griver_h5_ng_app_close_enter_left_in;
        public static final int griver_h5_ng_app_close_exit_right_out = com.dorvoria.mobilewallet.R.anim.griver_h5_ng_app_close_exit_right_out;
        public static final int griver_h5ng_slide_in_left = com.dorvoria.mobilewallet.R.anim.griver_h5ng_slide_in_left;
        public static final int griver_h5ng_slide_in_right = com.dorvoria.mobilewallet.R.anim.griver_h5ng_slide_in_right;
        public static final int griver_h5ng_slide_out_left = com.dorvoria.mobilewallet.R.anim.griver_h5ng_slide_out_left;
        public static final int griver_h5ng_slide_out_right = com.dorvoria.mobilewallet.R.anim.griver_h5ng_slide_out_right;
    }

    public static final class id {
        public static final int btn_reload = com.dorvoria.mobilewallet.R.id.btn_reload;
        public static final int griver_h5ng_container = com.dorvoria.mobilewallet.R.id.griver_h5ng_container;
        public static final int tv_back_button = com.dorvoria.mobilewallet.R.id.tv_back_button;
        public static final int tv_error = com.dorvoria.mobilewallet.R.id.tv_error;
        public static final int view_splash_error = com.dorvoria.mobilewallet.R.id.view_splash_error;
        public static final int view_splash_loading = com.dorvoria.mobilewallet.R.id.view_splash_loading;
    }

    public static final class layout {
        public static final int griver_h5_navigation_activity = com.dorvoria.mobilewallet.R.layout.griver_h5_navigation_activity;
        public static final int griver_h5_ui_fragment_splash = com.dorvoria.mobilewallet.R.layout.griver_h5_ui_fragment_splash;
    }

    public static final class string {
        public static final int griver_h5_close = com.dorvoria.mobilewallet.R.string.griver_h5_close;
        public static final int griver_h5_default_error_page_no_permission = com.dorvoria.mobilewallet.R.string.griver_h5_default_error_page_no_permission;
        public static final int griver_h5_ng_error_title = com.dorvoria.mobilewallet.R.string.griver_h5_ng_error_title;
        public static final int griver_h5_prepare_app_failed_error_code = com.dorvoria.mobilewallet.R.string.griver_h5_prepare_app_failed_error_code;
    }
}
