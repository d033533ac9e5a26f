/*
 * Shows the outcome of an inspection report for a running mini app, identified by a start token,
 * and lets the user exit the app or retry the upload. onCreate reads the token, a stage code and
 * error text from the intent, registers for theme changes, then calls initViews, which sizes the
 * buttons, applies the theme and calls showResult. showResult picks the icon, message, button
 * labels and click handlers from stageCode and from the upload counts reported by the app's
 * inspect manager. retryUpload shows a loading dialog and asks the manager to retry; each retry
 * callback rewrites stageCode, and sometimes errCode and errMessage, then calls showResult again,
 * so the same fields drive both the first display and every redraw.
 */
package com.alibaba.griver.core.inspection;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.core.ui.activity.GriverBaseViewActivity;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

public class GriverInspectResultActivity extends GriverBaseViewActivity implements ConfigurationCallback {

    /**
     * Intent extra keys read in onCreate; the token and stage code default to -1 when absent, and
     * the two strings default to null.
     */
    public static final String KEY_START_TOKEN = "key_start_token";
    public static final String KEY_STAGE_CODE = "key_report_stage_code";
    public static final String KEY_ERR_MESSAGE = "key_show_err_message";
    public static final String KEY_ERR_CODE = "key_show_err_code";
    /**
     * A value of zero or below makes showResult, exitApp and retryUpload do nothing, since each
     * guards on startToken > 0.
     */
    public long startToken;
    public String errMessage;
    public String errCode;
    /**
     * The default -1 matches none of the branches in showResult, so the layout keeps whatever it
     * declares until a recognised code arrives.
     */
    public int stageCode = -1;
    public TextView messageView;
    public TextView successView;
    public TextView abnormalView;
    public TextView titleView;
    public ImageView iconView;
    public TextView cancelButton;
    public TextView actionButton;
    public View backgroundView;
    public View uploadResultLayout;
    /**
     * Created on first use by showLoading and reused on later retries.
     */
    public GRVInspectLoadingDialog loadingDialog;

    /**
     * Must run after setContentView because it looks views up by id, and the order matters:
     * applyTheme and showResult both write to the fields filled here.
     */
    private void initViews() {
        backgroundView = findViewById(R.id.ll_inspection_bg);
        titleView = findViewById(R.id.tv_diagnostic_result_title);
        iconView = findViewById(R.id.iv_diagnostic_result_icon);
        messageView = findViewById(R.id.tv_diagnostic_result_message);
        uploadResultLayout = findViewById(R.id.ll_inspection_upload_result);
        successView = findViewById(R.id.tv_diagnostic_result_success);
        abnormalView = findViewById(R.id.tv_diagnostic_result_abnormal);
        actionButton = findViewById(R.id.tv_diagnostic_result_button);
        cancelButton = findViewById(R.id.tv_diagnostic_result_close);
        // Each button gets half the screen width, for example 540 px each on a 1080 px wide
        // display.
        ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels / 2;
        actionButton.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = cancelButton.getLayoutParams();
        layoutParams1.width = getResources().getDisplayMetrics().widthPixels / 2;
        cancelButton.setLayoutParams(layoutParams1);
        // Adds the status bar height to the existing top padding, because applyTheme always lays
        // content out full screen beneath the status bar.
        backgroundView.setPaddingRelative(backgroundView.getPaddingStart(),
                backgroundView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                backgroundView.getPaddingEnd(),
                backgroundView.getPaddingBottom());
        applyTheme(GriverThemeManager.getMode());
        // On these API levels, left, right and bottom padding follow the window insets, while the
        // top padding set above is kept so the status bar offset survives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            backgroundView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.setPadding(insets.getSystemWindowInsetLeft(), v.getPaddingTop(),
                            insets.getSystemWindowInsetRight(), insets.getStableInsetBottom());
                    return insets;
                }
            });
        }
        showResult();
    }

    /**
     * Does nothing without a positive token; any exception, such as a failed app or manager
     * lookup, is caught and logged, leaving the views as they were.
     */
    public final void showResult() {
        if (startToken > 0) {
            try {
                AppManager appManager = RVProxy.get(AppManager.class);
                GRVInspectManager manager = GRVAppInspectManager.getManager(appManager.findAppByToken(startToken));
                // first is the success count and second the failure count; the total shown in the
                // message is their sum, so 3 and 1 display as 4.
                Pair<Integer, Integer> resultPair = manager.checkUploadResult();
                int successCount = resultPair.first;
                int failCount = resultPair.second;
                // 1000 is the code onSuccess sets: success icon, total count, and a single exit
                // button.
                if (stageCode == 1000) {
                    // The pattern receives an opening font tag, the total and a closing tag, so
                    // Html.fromHtml renders the count coloured.
                    messageView.setText(Html.fromHtml(String.format(getString(R.string.griver_inspect_result_message_pattern)
                        , "<font color=\"#0A5AFF\">", String.valueOf(successCount + failCount), "</font>")));
                    uploadResultLayout.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.griver_image_inspection_status_success);
                    actionButton.setText(getString(R.string.griver_inspect_result_exit));
                    cancelButton.setVisibility(View.GONE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitApp();
                        }
                    });
                    // The hidden cancel button also loses its handler so it cannot trigger a stale
                    // action.
                    cancelButton.setOnClickListener(null);
                } else if (stageCode == 1004) {
                    // 1004 is the code onUploadImageFailed sets: warning icon, separate success
                    // and failure counts, and both retry and exit buttons.
                    String message = String.format(getString(R.string.griver_inspect_result_message_failed_pattern)
                            , "<font color=\"#0A5AFF\">", String.valueOf(successCount + failCount), "</font>", "<strong>", "</strong>");
                    messageView.setText(Html.fromHtml(message));
                    uploadResultLayout.setVisibility(View.VISIBLE);
                    // Each line gets its own count, so 3 successes and 1 failure fill the two
                    // patterns with 3 and 1.
                    successView.setText(String.format(getString(R.string.griver_inspect_result_success_pattern), String.valueOf(successCount)));
                    abnormalView.setText(String.format(getString(R.string.griver_inspect_result_failed_pattern), String.valueOf(failCount)));
                    iconView.setImageResource(R.drawable.griver_image_inspection_status_warning);
                    actionButton.setText(getString(R.string.griver_inspect_result_retry));
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryUpload();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitApp();
                        }
                    });
                } else if (stageCode == 1002 || stageCode == 1003) {
                    // 1003 comes from a parameter-fetch failure and 1002 from a report failure;
                    // both show the fail icon and hide the count row.
                    iconView.setImageResource(R.drawable.griver_image_inspection_status_fail);
                    uploadResultLayout.setVisibility(View.GONE);
                    // For these three error codes the screen shows errMessage and offers only
                    // exit; the comparison ignores case.
                    if("INSPECTION_STATUS_ILLEGAL_SUBMITTED".equalsIgnoreCase(errCode)
                            || "INSPECTION_STATUS_ILLEGAL_CANCELED".equalsIgnoreCase(errCode)
                            || "CURRENT_TENANT_NOT_SUPPORT_INSPECTION".equalsIgnoreCase(errCode)){
                        // A null or empty message falls back to a default string, which is also
                        // stored back into errMessage.
                        if(TextUtils.isEmpty(errMessage)){
                            errMessage = getString(R.string.griver_inspect_rpc_error_default);
                        }
                        messageView.setText(errMessage);
                        actionButton.setText(getString(R.string.griver_inspect_result_exit));
                        cancelButton.setVisibility(View.GONE);
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitApp();
                            }
                        });
                        cancelButton.setOnClickListener(null);                        
                    }else {
                        // Any other error code, including null, shows a generic retry text with
                        // retry and exit buttons.
                        messageView.setText(Html.fromHtml(String.format(getString(R.string.griver_inspect_result_failed_retry)
                                , "<strong>", "</strong>")));
                        actionButton.setText(Html.fromHtml("<strong>" + getString(R.string.griver_inspect_result_retry) + "</strong>"));
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryUpload();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitApp();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                GriverLogger.e("GriverInspectResultActivity", "mini app exit fail");
            }
        }
    }


    /**
     * Finishes this activity first, then looks the app up by token and exits it; a null lookup
     * result throws on exit() and is caught and logged.
     */
    public final void exitApp() {
        if (startToken > 0) {
            try {
                finish();
                AppManager appManager = RVProxy.get(AppManager.class);
                App app = appManager.findAppByToken(startToken);
                app.exit();
            } catch (Exception e) {
                GriverLogger.e("GriverInspectResultActivity", "mini app exit fail");
            }
        }
    }

    /**
     * Safe to call when the dialog was never created.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog before starting the retry; every callback dismisses it and redraws
     * through showResult, so exactly one of the four outcomes decides the next screen.
     */
    public final void retryUpload() {
        if (startToken > 0) {
            try {
                AppManager appManager = RVProxy.get(AppManager.class);
                App app = appManager.findAppByToken(startToken);
                showLoading();
                GRVInspectManager manager = GRVAppInspectManager.getManager(app);
                manager.retry(new GRVInspectReportCallback() {
                    @Override
                    public void onGetParamFailed(String error, String errorMessage) {
                        GriverLogger.e("GriverInspectResultActivity", "retry getafts failed:error=" + error + " errorMessage=" + errorMessage);
                        dismissLoading();
                        // Maps a parameter-fetch failure to 1003 and keeps the error code and
                        // message for the 1002/1003 branch to show.
                        stageCode = 1003;
                        errCode = error;
                        errMessage = errorMessage;
                        showResult();
                    }

                    @Override
                    public void onUploadImageFailed(String error, String message) {
                        GriverLogger.e("GriverInspectResultActivity", "retry uploadImage failed:error=" + error + " errorMessage=" + message);
                        dismissLoading();
                        // Only logs the error details and leaves errCode and errMessage unchanged,
                        // since the 1004 branch reads only the upload counts.
                        stageCode = 1004;
                        showResult();
                    }

                    @Override
                    public void onReportFailed(String error, String errorMessage) {
                        GriverLogger.e("GriverInspectResultActivity", "retry report failed:error=" + error + " errorMessage=" + errorMessage);
                        dismissLoading();
                        // A report failure maps to 1002, which shares the 1003 branch.
                        stageCode = 1002;
                        errCode = error;
                        errMessage = errorMessage;
                        showResult();
                    }

                    @Override
                    public void onSuccess() {
                        GriverLogger.e("GriverInspectResultActivity", "retry report success");
                        dismissLoading();
                        stageCode = 1000;
                        showResult();
                    }
                });
            } catch (Exception e) {
                GriverLogger.e("GriverInspectResultActivity", "mini app exit fail");
            }
        }
    }

    /**
     * The dialog and its tip text are set up once; later calls just show the existing instance.
     */
    public final void showLoading(){
        if(loadingDialog == null){
            loadingDialog = new GRVInspectLoadingDialog(this);
            loadingDialog.setTips(getString(R.string.griver_inspect_toast_loading));
        }
        loadingDialog.show();
    }



    /**
     * Ignored once the activity is finishing; otherwise the new mode is re-applied to the window
     * and views.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration, UiMode uiMode) {
        if (!isFinishing()) {
            applyTheme(uiMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.griver_inspection_activity_result);
        // With the -1 default, every token-guarded method stays inert.
        startToken = getIntent().getLongExtra(KEY_START_TOKEN, -1);
        stageCode = getIntent().getIntExtra(KEY_STAGE_CODE, -1);
        errMessage = getIntent().getStringExtra(KEY_ERR_MESSAGE);
        errCode = getIntent().getStringExtra(KEY_ERR_CODE);
        // Registered before initViews and removed in onDestroy, so the theme manager stops calling
        // back once the activity is destroyed; keep the two paired.
        GriverThemeManager.getThemeManager().addConfigurationCallback(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    /**
     * Both modes lay out full screen; day mode also asks for dark status bar icons, and night mode
     * asks for a stable layout instead. Colours and drawables come from the day or night resource
     * pair chosen by DayNightResUtil. Any exception, for example views still null if this is
     * called before initViews, is logged, and the remaining steps are skipped.
     */
    public final void applyTheme(UiMode mode) {
        try {
            Window window = this.getWindow();
            // Clearing the translucent flag and adding the draws-system-bar-backgrounds flag lets
            // the window paint its own status bar colour, as setStatusBarColor needs.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!UiMode.isNight(mode)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(DayNightResUtil.getColor(this,
                    R.color.griver_container_background_color,
                    R.color.griver_container_background_color_night));
            backgroundView.setBackgroundColor(DayNightResUtil.getColor(this,
                    R.color.griver_container_background_color,
                    R.color.griver_container_background_color_night));
            titleView.setTextColor(DayNightResUtil.getColor(this,
                    R.color.griver_text_color,
                    R.color.griver_text_color_night));
            messageView.setTextColor(DayNightResUtil.getColor(this,
                    R.color.griver_text_color,
                    R.color.griver_text_color_night));
            cancelButton.setTextColor(DayNightResUtil.getColor(this,
                    R.color.griver_text_color,
                    R.color.griver_text_color_night));
            actionButton.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspection_result_button_bg,
                    R.drawable.griver_core_inspection_result_button_bg_night));
            cancelButton.setBackgroundResource(DayNightResUtil.getDrawableId(R.drawable.griver_core_inspection_result_cancel_bg,
                    R.drawable.griver_core_inspection_result_cancel_bg_night));
            DayNightResUtil.setWindowAndNavBarColor(this, DayNightResUtil.getColor(this,
                    R.color.griver_container_background_color,
                    R.color.griver_container_background_color_night));
        } catch (Exception e) {
            GriverLogger.e("GriverInspectResultActivity", "getResource failed" + e.getMessage());
        }
    }
}
