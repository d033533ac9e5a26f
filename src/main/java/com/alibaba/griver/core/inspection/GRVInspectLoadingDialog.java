/*
 * A small centered dialog showing tip text with either a spinner or an icon, used for the upload
 * wait and for short error notices. Tips and the icon are read when the content view is built in
 * onCreate, so tips must be set before the first show. The icon can also be swapped in later. A
 * positive show time makes show() post this Runnable to the Handler, and run() then dismisses it.
 * Show and dismiss both check that the activity is neither finishing nor destroyed. The background
 * is refreshed for day/night through the theme manager callback while attached.
 */
package com.alibaba.griver.core.inspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

public class GRVInspectLoadingDialog extends Dialog implements Runnable, ConfigurationCallback {
    public final Activity activity;
    /**
     * The no-argument Handler uses the looper of the thread that builds the dialog.
     */
    public final Handler handler = new Handler();
    /**
     * Zero or less means the dialog stays until dismissed.
     */
    public int showTime = 0;
    /**
     * Zero means the spinner is shown; any other value shows this drawable instead.
     */
    public int imageResource = 0;
    public View contentView;
    public ProgressBar progressBar;
    public ImageView iconView;
    public CharSequence tips;

    public GRVInspectLoadingDialog(Activity context) {
        this(context, R.style.griver_loading_style);
    }

    public GRVInspectLoadingDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    private void refreshBackground() {
        if (contentView != null) {
            contentView.setBackgroundResource(
                    DayNightResUtil.getDrawableId(R.drawable.griver_core_mini_widget_toast_bg, R.drawable.griver_core_mini_widget_toast_bg_night));
            // 192 of 255 is about 0.75 opacity, which must be reapplied each time the drawable is
            // replaced.
            contentView.getBackground().setAlpha(192);//CSS rgba(0,0,0,0.75)
        }
    }

    /**
     * Runs from onCreate. Tips set after this are not shown.
     */
    private void initContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.griver_inspectioin_loading, null);
        setContentView(contentView);
        progressBar = findViewById(R.id.pb_inspection_loading);
        TextView tv = findViewById(R.id.tv_inspection_loading_tips);
        iconView = findViewById(R.id.iv_inspection_loading_icon);
        if (imageResource != 0) {
            iconView.setImageResource(imageResource);
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        tv.setText(tips);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Changes the attributes object in place to a centered window with wrapped size.
     */
    private void setWindowLayout() {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    public final boolean isActivityDestroyed() {
        return activity.isDestroyed();
    }

    /**
     * The call is ignored when the activity is finishing or destroyed, or when the dialog is not
     * showing. An IllegalArgumentException from the platform is logged instead of thrown.
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !isActivityDestroyed()) {
            if (isShowing()) {
                try {
                    super.dismiss();
                } catch (IllegalArgumentException e) {
                    GriverLogger.e("GRVInspectLoadingDialog", "IllegalArgumentException: e", e);
                }
            }
        } else {
            GriverLogger.d("GRVInspectLoadingDialog", "Activity is finish");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GriverThemeManager.getThemeManager().addConfigurationCallback(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, UiMode currentMode) {
        if (isShowing()) {
            refreshBackground();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        setWindowLayout();
        refreshBackground();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    /**
     * Target of the delayed post from show(), so the dialog hides itself after showTime.
     */
    @Override
    public void run() {
        dismiss();
    }

    /**
     * Before onCreate, only the id is stored. Afterwards, the icon replaces the spinner at once.
     */
    public void setImageResource(int resId) {
        imageResource = resId;
        if (iconView != null && progressBar != null) {
            iconView.setImageResource(imageResource);
            iconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * In milliseconds; 2000 hides the dialog two seconds after show().
     */
    public void setShowTime(int millSec) {
        showTime = millSec;
    }


    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * The auto-dismiss is scheduled only when the dialog is actually shown.
     */
    @Override
    public void show() {
        if (!activity.isFinishing() && !isActivityDestroyed()) {
            super.show();
            if (showTime > 0) {
                handler.postDelayed(this, showTime);
            }
        } else {
            GriverLogger.d("GRVInspectLoadingDialog", "Activity is finish");
        }
    }

    /**
     * Margins are window offsets from the centre. Only positive values are written, so 0 keeps the
     * current x or y; (0, 141dp) moves the dialog only vertically.
     */
    public void showWithMargin(int xMargin, int yMargin) {
        if (this.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            if (yMargin > 0) {
                layoutParams.y = yMargin;
            }
            if (xMargin > 0) {
                layoutParams.x = xMargin;
            }
        }
        show();
    }
}
