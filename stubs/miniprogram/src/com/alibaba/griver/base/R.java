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
        public static final int griver_inspect_dialog_message_color = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_message_color;
        public static final int griver_inspect_dialog_message_color_night = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_message_color_night;
        public static final int griver_inspect_dialog_risk_cancel_color = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_risk_cancel_color;
        public static final int griver_inspect_dialog_risk_cancel_color_night = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_risk_cancel_color_night;
        public static final int griver_inspect_dialog_risk_color = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_risk_color;
        public static final int griver_inspect_dialog_risk_color_night = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_risk_color_night;
        public static final int griver_inspect_dialog_title_color = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_title_color;
        public static final int griver_inspect_dialog_title_color_night = com.dorvoria.mobilewallet.R.color.griver_inspect_dialog_title_color_night;
        public static final int griver_multi_level_select_list_bg_color = com.dorvoria.mobilewallet.R.color.griver_multi_level_select_list_bg_color;
        public static final int griver_multi_level_select_list_bg_color_night = com.dorvoria.mobilewallet.R.color.griver_multi_level_select_list_bg_color_night;
        public static final int griver_shadow_background_color = com.dorvoria.mobilewallet.R.color.griver_shadow_background_color;
        public static final int griver_shadow_background_color_night = com.dorvoria.mobilewallet.R.color.griver_shadow_background_color_night;
        public static final int griver_text_color = com.dorvoria.mobilewallet.R.color.griver_text_color;
        public static final int griver_text_color_night = com.dorvoria.mobilewallet.R.color.griver_text_color_night;
        public static final int griver_transparent = com.dorvoria.mobilewallet.R.color.griver_transparent;
    }

    public static final class drawable {
        public static final int griver_core_inspectioin_dialog_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_inspectioin_dialog_bg;
        public static final int griver_core_inspectioin_dialog_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_inspectioin_dialog_bg_night;
        public static final int griver_core_inspection_button_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_button_bg;
        public static final int griver_core_inspection_button_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_button_bg_night;
        public static final int griver_core_inspection_cancel_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_cancel_bg;
        public static final int griver_core_inspection_cancel_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_cancel_bg_night;
        public static final int griver_core_inspection_result_button_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_result_button_bg;
        public static final int griver_core_inspection_result_button_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_result_button_bg_night;
        public static final int griver_core_inspection_result_cancel_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_result_cancel_bg;
        public static final int griver_core_inspection_result_cancel_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_inspection_result_cancel_bg_night;
        public static final int griver_core_mini_widget_toast_bg = com.dorvoria.mobilewallet.R.drawable.griver_core_mini_widget_toast_bg;
        public static final int griver_core_mini_widget_toast_bg_night = com.dorvoria.mobilewallet.R.drawable.griver_core_mini_widget_toast_bg_night;
        public static final int griver_core_more_right = com.dorvoria.mobilewallet.R.drawable.griver_core_more_right;
        public static final int griver_core_more_right_night = com.dorvoria.mobilewallet.R.drawable.griver_core_more_right_night;
        public static final int griver_core_title_drawable = com.dorvoria.mobilewallet.R.drawable.griver_core_title_drawable;
        public static final int griver_core_title_drawable_night = com.dorvoria.mobilewallet.R.drawable.griver_core_title_drawable_night;
        public static final int griver_image_inspection_status_fail = com.dorvoria.mobilewallet.R.drawable.griver_image_inspection_status_fail;
        public static final int griver_image_inspection_status_success = com.dorvoria.mobilewallet.R.drawable.griver_image_inspection_status_success;
        public static final int griver_image_inspection_status_warning = com.dorvoria.mobilewallet.R.drawable.griver_image_inspection_status_warning;
        public static final int griver_ui_ic_header_back = com.dorvoria.mobilewallet.R.drawable.griver_ui_ic_header_back;
        public static final int griver_ui_ic_header_back_night = com.dorvoria.mobilewallet.R.drawable.griver_ui_ic_header_back_night;
        public static final int griver_ui_splash_error_caution_night = com.dorvoria.mobilewallet.R.drawable.griver_ui_splash_error_caution_night;
    }

    public static final class id {
        public static final int fragment_container = com.dorvoria.mobilewallet.R.id.fragment_container;
        public static final int iv_diagnostic_result_icon = com.dorvoria.mobilewallet.R.id.iv_diagnostic_result_icon;
        public static final int iv_grade = com.dorvoria.mobilewallet.R.id.iv_grade;
        public static final int iv_icon = com.dorvoria.mobilewallet.R.id.iv_icon;
        public static final int iv_inspection_loading_icon = com.dorvoria.mobilewallet.R.id.iv_inspection_loading_icon;
        public static final int iv_inspection_select_back = com.dorvoria.mobilewallet.R.id.iv_inspection_select_back;
        public static final int iv_more = com.dorvoria.mobilewallet.R.id.iv_more;
        public static final int ll_diagnostic_risk_high = com.dorvoria.mobilewallet.R.id.ll_diagnostic_risk_high;
        public static final int ll_diagnostic_risk_low = com.dorvoria.mobilewallet.R.id.ll_diagnostic_risk_low;
        public static final int ll_grade = com.dorvoria.mobilewallet.R.id.ll_grade;
        public static final int ll_inspection_bg = com.dorvoria.mobilewallet.R.id.ll_inspection_bg;
        public static final int ll_inspection_upload_result = com.dorvoria.mobilewallet.R.id.ll_inspection_upload_result;
        public static final int ll_select_bg = com.dorvoria.mobilewallet.R.id.ll_select_bg;
        public static final int pb_inspection_loading = com.dorvoria.mobilewallet.R.id.pb_inspection_loading;
        public static final int rb_diagnostic_tool_risk_high = com.dorvoria.mobilewallet.R.id.rb_diagnostic_tool_risk_high;
        public static final int rb_diagnostic_tool_risk_low = com.dorvoria.mobilewallet.R.id.rb_diagnostic_tool_risk_low;
        public static final int recycler_view_app = com.dorvoria.mobilewallet.R.id.recycler_view_app;
        public static final int recycler_view_user = com.dorvoria.mobilewallet.R.id.recycler_view_user;
        public static final int rl_griver_root = com.dorvoria.mobilewallet.R.id.rl_griver_root;
        public static final int rl_option_title_bar = com.dorvoria.mobilewallet.R.id.rl_option_title_bar;
        public static final int rl_select_title_bar = com.dorvoria.mobilewallet.R.id.rl_select_title_bar;
        public static final int rv_inspection_select_image = com.dorvoria.mobilewallet.R.id.rv_inspection_select_image;
        public static final int tab_container = com.dorvoria.mobilewallet.R.id.tab_container;
        public static final int tv_cancel = com.dorvoria.mobilewallet.R.id.tv_cancel;
        public static final int tv_diagnostic_result_abnormal = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_abnormal;
        public static final int tv_diagnostic_result_button = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_button;
        public static final int tv_diagnostic_result_close = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_close;
        public static final int tv_diagnostic_result_message = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_message;
        public static final int tv_diagnostic_result_success = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_success;
        public static final int tv_diagnostic_result_title = com.dorvoria.mobilewallet.R.id.tv_diagnostic_result_title;
        public static final int tv_diagnostic_tool_cancel = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_cancel;
        public static final int tv_diagnostic_tool_confirm = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_confirm;
        public static final int tv_diagnostic_tool_message = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_message;
        public static final int tv_diagnostic_tool_number = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_number;
        public static final int tv_diagnostic_tool_risk_high = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_risk_high;
        public static final int tv_diagnostic_tool_risk_low = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_risk_low;
        public static final int tv_diagnostic_tool_title = com.dorvoria.mobilewallet.R.id.tv_diagnostic_tool_title;
        public static final int tv_grade = com.dorvoria.mobilewallet.R.id.tv_grade;
        public static final int tv_grade_desc = com.dorvoria.mobilewallet.R.id.tv_grade_desc;
        public static final int tv_inspection_loading_tips = com.dorvoria.mobilewallet.R.id.tv_inspection_loading_tips;
        public static final int tv_inspection_select_apply = com.dorvoria.mobilewallet.R.id.tv_inspection_select_apply;
        public static final int tv_inspection_select_next = com.dorvoria.mobilewallet.R.id.tv_inspection_select_next;
        public static final int tv_inspection_select_title = com.dorvoria.mobilewallet.R.id.tv_inspection_select_title;
        public static final int tv_name = com.dorvoria.mobilewallet.R.id.tv_name;
    }

    public static final class layout {
        public static final int griver_core_dialog_inspection_report = com.dorvoria.mobilewallet.R.layout.griver_core_dialog_inspection_report;
        public static final int griver_core_panel_option_menu = com.dorvoria.mobilewallet.R.layout.griver_core_panel_option_menu;
        public static final int griver_inspectioin_loading = com.dorvoria.mobilewallet.R.layout.griver_inspectioin_loading;
        public static final int griver_inspection_activity_result = com.dorvoria.mobilewallet.R.layout.griver_inspection_activity_result;
        public static final int griver_inspection_activity_select = com.dorvoria.mobilewallet.R.layout.griver_inspection_activity_select;
        public static final int griver_layout_base_activity = com.dorvoria.mobilewallet.R.layout.griver_layout_base_activity;
    }

    public static final class string {
        public static final int griver_inspect_dialog_message_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_dialog_message_pattern;
        public static final int griver_inspect_result_exit = com.dorvoria.mobilewallet.R.string.griver_inspect_result_exit;
        public static final int griver_inspect_result_failed_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_result_failed_pattern;
        public static final int griver_inspect_result_failed_retry = com.dorvoria.mobilewallet.R.string.griver_inspect_result_failed_retry;
        public static final int griver_inspect_result_message_failed_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_result_message_failed_pattern;
        public static final int griver_inspect_result_message_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_result_message_pattern;
        public static final int griver_inspect_result_retry = com.dorvoria.mobilewallet.R.string.griver_inspect_result_retry;
        public static final int griver_inspect_result_success_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_result_success_pattern;
        public static final int griver_inspect_rpc_error = com.dorvoria.mobilewallet.R.string.griver_inspect_rpc_error;
        public static final int griver_inspect_rpc_error_default = com.dorvoria.mobilewallet.R.string.griver_inspect_rpc_error_default;
        public static final int griver_inspect_select_null_toast = com.dorvoria.mobilewallet.R.string.griver_inspect_select_null_toast;
        public static final int griver_inspect_select_pattern = com.dorvoria.mobilewallet.R.string.griver_inspect_select_pattern;
        public static final int griver_inspect_toast_loading = com.dorvoria.mobilewallet.R.string.griver_inspect_toast_loading;
        public static final int griver_inspect_uploading = com.dorvoria.mobilewallet.R.string.griver_inspect_uploading;
        public static final int griver_loading = com.dorvoria.mobilewallet.R.string.griver_loading;
        public static final int griver_rating_out_of = com.dorvoria.mobilewallet.R.string.griver_rating_out_of;
        public static final int griver_rating_to_be_rated = com.dorvoria.mobilewallet.R.string.griver_rating_to_be_rated;
    }

    public static final class style {
        public static final int griver_core_prompt_noTitleTransBgDialogStyle = com.dorvoria.mobilewallet.R.style.griver_core_prompt_noTitleTransBgDialogStyle;
        public static final int griver_loading_style = com.dorvoria.mobilewallet.R.style.griver_loading_style;
    }
}
