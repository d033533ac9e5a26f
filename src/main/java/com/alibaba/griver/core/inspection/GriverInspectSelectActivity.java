/*
 * Lets the user pick which captured snapshots of a mini app to submit for inspection. onCreate
 * finds the app by its start token, loads every snapshot record from that app's inspect manager,
 * and then initViews builds a three-column grid whose adapter reports checks and taps back through
 * OnItemListener. The checked state lives on the records themselves, so the counter label and the
 * Next button are recomputed by scanning the list each time. Next finishes the activity and hands
 * the checked records to the manager's ActivityResultListener, if one is set.
 */
package com.alibaba.griver.core.inspection;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.utils.ToastUtils;
import com.alibaba.griver.core.ui.activity.GriverBaseViewActivity;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

import java.util.ArrayList;

public class GriverInspectSelectActivity extends GriverBaseViewActivity implements ConfigurationCallback, GRVInspectSelectImageAdapter.OnItemListener {


    /**
     * Read in onCreate with a default of -1.
     */
    public static final String KEY_START_TOKEN = "key_start_token";
    /**
     * Loaded in onCreate before initViews and shared with the adapter; each record's checked flag
     * is the only selection state.
     */
    public ArrayList<GRVSnapshotRecord> snapshotRecords;
    public TextView applyView;
    public TextView nextButton;
    public ImageView backButton;
    public TextView titleView;
    public LinearLayout rootLayout;
    /**
     * Kept so setSelectResult can reach the same app's inspect manager later.
     */
    public App app;

    /**
     * Must run after snapshotRecords is loaded, because the adapter and the initial counter both
     * read it.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.ll_select_bg);
        RelativeLayout topBar = findViewById(R.id.rl_select_title_bar);
        // The top bar is pushed down by the status bar height, since applyTheme lays content out
        // full screen beneath it.
        topBar.setPaddingRelative(topBar.getPaddingStart(),
                topBar.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                topBar.getPaddingEnd(),
                topBar.getPaddingBottom());
        backButton = findViewById(R.id.iv_inspection_select_back);
        titleView = findViewById(R.id.tv_inspection_select_title);
        RecyclerView recyclerView = findViewById(R.id.rv_inspection_select_image);
        applyView = findViewById(R.id.tv_inspection_select_apply);
        nextButton = findViewById(R.id.tv_inspection_select_next);
        // Three columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        GRVInspectSelectImageAdapter adapter = new GRVInspectSelectImageAdapter(this,snapshotRecords);
        // The item spacing is 2 dp converted to pixels for this display.
        recyclerView.addItemDecoration(new GriverItemDecoration(DimensionUtil.dip2px(this,2.0F)
                ,true,0));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        ArrayList<GRVSnapshotRecord> checkRecords = getCheckedRecords();
        // Fills the label with the checked count and the total, for example 2 and 9; Next starts
        // enabled only when at least one record is already checked.
        applyView.setText(String.format(getString(R.string.griver_inspect_select_pattern),String.valueOf(checkRecords.size()),String.valueOf(getImageCount())));
        nextButton.setEnabled(!checkRecords.isEmpty());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then passes a fresh list of the checked records to the listener.
                finish();
                setSelectResult(getCheckedRecords());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On these API levels, side and bottom padding follow the window insets while the status
        // bar top padding is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            rootLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.setPadding(insets.getSystemWindowInsetLeft(), v.getPaddingTop(),
                            insets.getSystemWindowInsetRight(), insets.getStableInsetBottom());
                    return insets;
                }
            });
        }
        applyTheme(GriverThemeManager.getMode());
    }


    /**
     * Returns 0 when the records are null.
     */
    public final int getImageCount(){
        int count = 0;
        if (snapshotRecords != null){
            count = snapshotRecords.size();
        }
        return count;
    }

    /**
     * Builds a new list on each call, in the same order as snapshotRecords, and returns an empty
     * list when the records are null.
     */
    public final ArrayList<GRVSnapshotRecord> getCheckedRecords(){
        ArrayList<GRVSnapshotRecord> checkedRecords = new ArrayList<>();
        if(snapshotRecords != null){
            for(GRVSnapshotRecord record : snapshotRecords){
                if(record.isChecked()){
                    checkedRecords.add(record);
                }
            }
        }
        return checkedRecords;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration, UiMode uiMode) {
        if (!isFinishing()) {
            applyTheme(uiMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.griver_inspection_activity_select);
        long startToken = getIntent().getLongExtra(KEY_START_TOKEN, -1);
        AppManager appManager = RVProxy.get(AppManager.class);
        app = appManager.findAppByToken(startToken);
        snapshotRecords = GRVAppInspectManager.getManager(app).getAllImages();
        GriverThemeManager.getThemeManager().addConfigurationCallback(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    /**
     * Ignores its arguments and recounts from the records; when nothing is left checked it shows a
     * long toast and disables Next, otherwise it enables Next. Failures are logged.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {
        try {
            ArrayList<GRVSnapshotRecord> records = getCheckedRecords();
            applyView.setText(String.format(getString(R.string.griver_inspect_select_pattern),String.valueOf(records.size()),String.valueOf(getImageCount())));
            if (records.isEmpty()){
                String tips = getString(R.string.griver_inspect_select_null_toast);
                ToastUtils.showToast(getApplicationContext(),tips, Toast.LENGTH_LONG);
                nextButton.setEnabled(false);
            }else {
                nextButton.setEnabled(true);
            }
        } catch (Exception e) {
            GriverLogger.e("GriverInspectSelectActivity", "select image failed" + e.getMessage());
        }
    }

    /**
     * The position indexes snapshotRecords directly; an out-of-range position or a dialog failure
     * is caught and logged.
     */
    @Override
    public void onItemClick(int position) {
        try {
            GRVSnapshotRecord record = snapshotRecords.get(position);
            GRVInspectPreviewDialog previewDialog = new GRVInspectPreviewDialog(this,record);
            previewDialog.show();
        } catch (Exception e) {
            GriverLogger.e("GriverInspectSelectActivity", "preview failed" + e.getMessage());
        }
    }

    /**
     * Does nothing when the manager has no listener set.
     */
    public void setSelectResult(ArrayList<GRVSnapshotRecord> records) {
        GRVInspectManager.ActivityResultListener listener = GRVAppInspectManager.getManager(app).getActivityResultListener();
        if (listener != null) {
            listener.onActivityResult(records);
        }
    }

    /**
     * Same window setup as the result screen: full screen layout, dark status bar icons only in
     * day mode, and day or night colours and back icon picked by DayNightResUtil. Exceptions are
     * logged, and the remaining steps are skipped.
     */
    private void applyTheme(UiMode mode) {
        try {
            Window window = this.getWindow();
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
            rootLayout.setBackgroundColor(DayNightResUtil.getColor(this,
                    R.color.griver_container_background_color,
                    R.color.griver_container_background_color_night));
            backButton.setImageResource(DayNightResUtil.getDrawableId(R.drawable.griver_ui_ic_header_back,
                    R.drawable.griver_ui_ic_header_back_night));
            titleView.setTextColor(DayNightResUtil.getColor(this,
                    R.color.griver_text_color,
                    R.color.griver_text_color_night));
            applyView.setTextColor(DayNightResUtil.getColor(this,
                    R.color.griver_text_color,
                    R.color.griver_text_color_night));
            DayNightResUtil.setWindowAndNavBarColor(this, DayNightResUtil.getColor(this,
                    R.color.griver_container_background_color,
                    R.color.griver_container_background_color_night));
        } catch (Exception e) {
            GriverLogger.e("GriverInspectSelectActivity", "getResource failed" + e.getMessage());
        }
    }
}
