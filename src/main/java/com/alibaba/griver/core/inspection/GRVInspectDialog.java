/*
 * A bottom-anchored dialog that cannot be cancelled by back or outside taps; it asks the user to
 * rate a report as low or high risk and then submits it through the inspect manager for the given
 * app. The two risk rows and their radio buttons enforce a single choice in code, and confirm
 * stays disabled until a choice exists. On confirm, a loading dialog covers the submit call. The
 * callback either reports a parameter error and leaves this dialog open for a retry, or closes it
 * and opens the result screen with a stage code. Day/night colours are reapplied through the theme
 * manager callback while the dialog is attached and showing.
 */
package com.alibaba.griver.core.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.utils.CommonUtils;
import com.alibaba.griver.base.common.utils.ToastUtils;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

import java.util.List;

public class GRVInspectDialog extends AlertDialog implements ConfigurationCallback{
    public static final String TAG = "GRVInspectDialog";
    public final Context context;
    public final View rootView;
    public final TextView titleView;
    public final TextView messageView;
    public final ViewGroup lowRiskLayout;
    public final ViewGroup highRiskLayout;
    public final RadioButton lowRiskRadio;
    public final TextView lowRiskText;
    public final RadioButton highRiskRadio;
    public final TextView highRiskText;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public GRVInspectDialog(Context context, App app) {
        super(context, R.style.griver_core_prompt_noTitleTransBgDialogStyle);
        this.context = context;
        // Only the cancel button or a submit outcome can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Inflated without a parent; the view is attached in show().
        rootView = LayoutInflater.from(context).inflate(R.layout.griver_core_dialog_inspection_report, null);
        titleView = rootView.findViewById(R.id.tv_diagnostic_tool_title);
        // Local only: the image count is written once here and never refreshed.
        final TextView numberView = rootView.findViewById(R.id.tv_diagnostic_tool_number);
        messageView = rootView.findViewById(R.id.tv_diagnostic_tool_message);
        lowRiskLayout = rootView.findViewById(R.id.ll_diagnostic_risk_low);
        highRiskLayout = rootView.findViewById(R.id.ll_diagnostic_risk_high);
        lowRiskRadio = rootView.findViewById(R.id.rb_diagnostic_tool_risk_low);
        lowRiskText = rootView.findViewById(R.id.tv_diagnostic_tool_risk_low);
        highRiskRadio = rootView.findViewById(R.id.rb_diagnostic_tool_risk_high);
        highRiskText = rootView.findViewById(R.id.tv_diagnostic_tool_risk_high);
        cancelButton = rootView.findViewById(R.id.tv_diagnostic_tool_cancel);
        confirmButton = rootView.findViewById(R.id.tv_diagnostic_tool_confirm);
        // Stays disabled until a risk row or radio is selected.
        confirmButton.setEnabled(false);
        // Tapping a row checks its radio and unchecks the other one.
        lowRiskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (highRiskRadio.isChecked()) {
                    highRiskRadio.setChecked(false);
                }
                lowRiskRadio.setChecked(true);
                confirmButton.setEnabled(true);
            }
        });
        highRiskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lowRiskRadio.isChecked()) {
                    lowRiskRadio.setChecked(false);
                }
                highRiskRadio.setChecked(true);
                confirmButton.setEnabled(true);
            }
        });
        // Confirm is enabled on any change, even an uncheck. In this class an uncheck only happens
        // when the other option becomes checked, so one option is still selected.
        lowRiskRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (highRiskRadio.isChecked()) {
                        highRiskRadio.setChecked(false);
                    }
                }
                confirmButton.setEnabled(true);
            }
        });
        highRiskRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (lowRiskRadio.isChecked()) {
                        lowRiskRadio.setChecked(false);
                    }
                }
                confirmButton.setEnabled(true);
            }
        });

        // If the list is null, the count text keeps whatever the layout provides.
        List<GRVSnapshotRecord> imageList = GRVAppInspectManager.getManager(app).getSelectImages();
        if (imageList != null) {
            // The count goes into the format pattern as a string; for example, 3 selected images
            // fill the placeholder with "3".
            numberView.setText(String.format(context.getString(R.string.griver_inspect_dialog_message_pattern), String.valueOf(imageList.size())));
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an earlier upload is still running, only a long toast appears, nothing is
                // submitted and confirm stays enabled.
                if (GRVAppInspectManager.getManager(app).isUploading()) {
                    ToastUtils.showToast(context.getApplicationContext(), context.getString(R.string.griver_inspect_uploading), Toast.LENGTH_LONG);
                    return;
                }
                // Only "Low" or "High" is ever sent. If both radios were somehow checked, "High"
                // wins because it is assigned last.
                if (lowRiskRadio.isChecked() || highRiskRadio.isChecked()) {
                    String risk = lowRiskRadio.isChecked() ? "Low" : "";
                    risk = highRiskRadio.isChecked() ? "High" : risk;
                    //submit report
                    confirmButton.setEnabled(false);
                    // Confirm was disabled just above so that repeat taps cannot start a second
                    // submit while the loading dialog is up. The context is cast to Activity here
                    // and again in the callbacks, so callers must pass an Activity.
                    final GRVInspectLoadingDialog griverPopupLoading = new GRVInspectLoadingDialog((Activity) context);
                    griverPopupLoading.setTips(context.getString(R.string.griver_inspect_toast_loading));
                    // The loading dialog is offset vertically by 141dp converted to pixels for the
                    // screen density, and horizontally not at all.
                    griverPopupLoading.showWithMargin(0, CommonUtils.dip2px(getContext(), 141.0F));
                    final GRVInspectManager inspectManager = GRVAppInspectManager.getManager(app);

                    GriverLogger.e(TAG, "submit report start");
                    inspectManager.submitInspect(risk, new GRVInspectReportCallback() {
                        @Override
                        public void onGetParamFailed(String error, String errorMessage) {
                            // Failure to get upload parameters leaves this dialog open and
                            // re-enables confirm so the user can retry. The error appears in a
                            // separate icon dialog that dismisses itself after 2000 ms. An empty
                            // message falls back to a string resource.
                            GriverLogger.e(TAG, "submit report getafts failed: error=" + error + " errorMessage=" + errorMessage);
                            griverPopupLoading.dismiss();
                            confirmButton.setEnabled(true);
                            errorMessage = TextUtils.isEmpty(errorMessage) ? GriverEnv.getApplicationContext().getResources().getString(R.string.griver_inspect_rpc_error) : errorMessage;
                            final GRVInspectLoadingDialog dialog = new GRVInspectLoadingDialog((Activity) context);
                            dialog.setTips(errorMessage);
                            dialog.setShowTime(2000);
                            dialog.setImageResource(R.drawable.griver_ui_splash_error_caution_night);
                            dialog.show();
                        }

                        @Override
                        public void onReportFailed(String error, String errorMessage) {
                            // A report failure closes both dialogs and opens the result screen
                            // with stage 1002, passing on the error code and message.
                            GriverLogger.e(TAG, "submit report failed: error=" + error + " errorMessage=" + errorMessage);
                            griverPopupLoading.dismiss();
                            dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_start_token", app.getStartToken());
                            bundle.putInt("key_report_stage_code", 1002);
                            bundle.putString("key_show_err_code", error);
                            bundle.putString("key_show_err_message", errorMessage);
                            inspectManager.openResultActivity((Activity) context, bundle);
                        }

                        @Override
                        public void onSuccess() {
                            // Success opens the result screen with stage 1000 and no error fields.
                            // Both dialogs are dismissed first.
                            GriverLogger.e(TAG, "submit report success");
                            dismiss();
                            griverPopupLoading.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_start_token", app.getStartToken());
                            bundle.putInt("key_report_stage_code", 1000);
                            inspectManager.openResultActivity((Activity) context, bundle);
                        }

                        @Override
                        public void onUploadImageFailed(String error, String errorMessage) {
                            // Image upload failure uses stage 1004; the error details are logged
                            // but not put in the bundle.
                            GriverLogger.e(TAG, "submit report uploadImage failed: error=" + error + " errorMessage=" + errorMessage);
                            griverPopupLoading.dismiss();
                            dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_start_token", app.getStartToken());
                            bundle.putInt("key_report_stage_code", 1004);
                            inspectManager.openResultActivity((Activity) context, bundle);
                        }
                    });
                }
            }
        });
        // Theme and window placement are set at construction. The content view itself is only
        // attached on show().
        applyTheme();
        adjustWindow();
    }

    /**
     * Each view gets the day or night variant of its drawable or colour, as chosen by
     * DayNightResUtil. The navigation bar colour of the dialog window is set the same way. This
     * runs again from onConfigurationChanged.
     */
    public final void applyTheme() {
        if (context == null) {
            return;
        }
        rootView.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspectioin_dialog_bg, R.drawable.griver_core_inspectioin_dialog_bg_night));
        titleView.setTextColor(DayNightResUtil.getColor(context, R.color.griver_inspect_dialog_title_color, R.color.griver_inspect_dialog_title_color_night));
        messageView.setTextColor(DayNightResUtil.getColor(context, R.color.griver_inspect_dialog_message_color, R.color.griver_inspect_dialog_message_color_night));
        cancelButton.setTextColor(DayNightResUtil.getColor(context, R.color.griver_inspect_dialog_risk_cancel_color, R.color.griver_inspect_dialog_risk_cancel_color_night));
        cancelButton.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspection_cancel_bg, R.drawable.griver_core_inspection_cancel_bg_night));
        lowRiskLayout.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspection_button_bg, R.drawable.griver_core_inspection_button_bg_night));
        highRiskLayout.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspection_button_bg, R.drawable.griver_core_inspection_button_bg_night));
        lowRiskText.setTextColor(DayNightResUtil.getColor(context, R.color.griver_inspect_dialog_risk_color, R.color.griver_inspect_dialog_risk_color_night));
        highRiskText.setTextColor(DayNightResUtil.getColor(context, R.color.griver_inspect_dialog_risk_color, R.color.griver_inspect_dialog_risk_color_night));
        DayNightResUtil.setDialogNavBarAndIconColor(getWindow(), DayNightResUtil.getColor(context, R.color.griver_multi_level_select_list_bg_color, R.color.griver_multi_level_select_list_bg_color_night));
    }

    /**
     * The window sits at the bottom at full width with wrapped height. Decor padding is cleared so
     * the content reaches the screen edges.
     */
    public final void adjustWindow() {
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.getDecorView().setPaddingRelative(0, 0, 0, 0);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Closes the dialog only when the context is an Activity that is not finishing; otherwise the
     * call does nothing. Exceptions from the platform dismiss are logged and swallowed.
     */
    @Override
    public void dismiss() {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                try {
                    super.dismiss();
                }catch (Exception e){
                    GriverLogger.e(TAG,"dismiss fail");
                }
            }
        }
    }

    /**
     * Registration is paired with removal in onDetachedFromWindow, so the theme manager only calls
     * back while the window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GriverThemeManager.getThemeManager().addConfigurationCallback(this);
    }

    /**
     * Skipped while hidden; applyTheme runs again on every change received while showing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig, UiMode currentMode) {
        if (isShowing()) {
            applyTheme();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    /**
     * The content view is set after super.show(), and set again with the same rootView on each
     * show.
     */
    @Override
    public void show() {
        super.show();
        setContentView(rootView);
    }
}
