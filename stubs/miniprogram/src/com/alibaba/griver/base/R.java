// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base;

/** The base AAR's resource class: its fields point at the app's resources of the same names. */
public final class R {
    public static final class anim {
        public static final int griver_core_app_close_enter_left_in = com.dorvoria.mobilewallet.R.anim.griver_core_app_close_enter_left_in;
        public static final int griver_core_app_close_exit_right_out = com.dorvoria.mobilewallet.R.anim.griver_core_app_close_exit_right_out;
    }

    public static final class color {
        public static final int griver_cancel_bg = com.dorvoria.mobilewallet.R.color.griver_cancel_bg;
        public static final int griver_cancel_bg_night = com.dorvoria.mobilewallet.R.color.griver_cancel_bg_night;
        public static final int griver_colorBlack = com.dorvoria.mobilewallet.R.color.griver_colorBlack;
        public static final int griver_colorBlack_night = com.dorvoria.mobilewallet.R.color.griver_colorBlack_night;
        public static final int griver_container_background_color = com.dorvoria.mobilewallet.R.color.griver_container_background_color;
        public static final int griver_container_background_color_night = com.dorvoria.mobilewallet.R.color.griver_container_background_color_night;
        public static final int griver_shadow_background_color = com.dorvoria.mobilewallet.R.color.griver_shadow_background_color;
        public static final int griver_shadow_background_color_night = com.dorvoria.mobilewallet.R.color.griver_shadow_background_color_night;
        public static final int griver_text_color = com.dorvoria.mobilewallet.R.color.griver_text_color;
        public static final int griver_text_color_night = com.dorvoria.mobilewallet.R.color.griver_text_color_night;
        public static final int griver_transparent = com.dorvoria.mobilewallet.R.color.griver_transparent;
    }

    public static final class drawable {
        public static final int griver_core_more_right = com.dorvoria.mobilewallet.R.drawable.griver_core_more_right;
        public static final int griver_core_more_right_night = com.dorvoria.mobilewallet.R.drawable.griver_core_more_right_night;
        public static final int griver_core_title_drawable = com.dorvoria.mobilewallet.R.drawable.griver_core_title_drawable;
        public static final int griver_core_title_drawable_night = com.dorvoria.mobilewallet.R.drawable.griver_core_title_drawable_night;
    }

    public static final class id {
        public static final int fragment_container = com.dorvoria.mobilewallet.R.id.fragment_container;
        public static final int iv_grade = com.dorvoria.mobilewallet.R.id.iv_grade;
        public static final int iv_icon = com.dorvoria.mobilewallet.R.id.iv_icon;
        public static final int iv_more = com.dorvoria.mobilewallet.R.id.iv_more;
        public static final int ll_grade = com.dorvoria.mobilewallet.R.id.ll_grade;
        public static final int recycler_view_app = com.dorvoria.mobilewallet.R.id.recycler_view_app;
        public static final int recycler_view_user = com.dorvoria.mobilewallet.R.id.recycler_view_user;
        public static final int rl_griver_root = com.dorvoria.mobilewallet.R.id.rl_griver_root;
        public static final int rl_option_title_bar = com.dorvoria.mobilewallet.R.id.rl_option_title_bar;
        public static final int tab_container = com.dorvoria.mobilewallet.R.id.tab_container;
        public static final int tv_cancel = com.dorvoria.mobilewallet.R.id.tv_cancel;
        public static final int tv_grade = com.dorvoria.mobilewallet.R.id.tv_grade;
        public static final int tv_grade_desc = com.dorvoria.mobilewallet.R.id.tv_grade_desc;
        public static final int tv_name = com.dorvoria.mobilewallet.R.id.tv_name;
    }

    public static final class layout {
        public static final int griver_core_panel_option_menu = com.dorvoria.mobilewallet.R.layout.griver_core_panel_option_menu;
        public static final int griver_layout_base_activity = com.dorvoria.mobilewallet.R.layout.griver_layout_base_activity;
    }

    public static final class string {
        public static final int griver_rating_out_of = com.dorvoria.mobilewallet.R.string.griver_rating_out_of;
        public static final int griver_rating_to_be_rated = com.dorvoria.mobilewallet.R.string.griver_rating_to_be_rated;
    }
}
