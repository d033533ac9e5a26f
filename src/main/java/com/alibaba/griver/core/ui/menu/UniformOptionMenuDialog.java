/*
 * Builds and shows a bottom-sheet option menu for a page: the incoming items are split into two
 * horizontal rows by their row value and sorted by priority, and a header shows the app logo, name
 * and optional rating. The constructor's call order matters: loadMenuItems fills the lists that
 * initView checks to hide empty rows, and initView creates the views that initAdapters,
 * bindListeners and applyTheme then use. Every click first dismisses the dialog and then hands off
 * to the item's listener, the about page or the rating callback. While attached to a window, the
 * dialog listens to the app's theme manager so a day/night change recolors it.
 */
package com.alibaba.griver.core.ui.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.menu.GRVBaseAppFavoriteMenuItem;
import com.alibaba.griver.api.common.menu.GriverMPAppRatingExtension;
import com.alibaba.griver.api.common.menu.GriverMenuItem;
import com.alibaba.griver.api.common.menu.RatingModel;
import com.alibaba.griver.api.open.GriverAboutUrlExtension;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.adapter.ImageListener;
import com.alibaba.griver.base.common.env.GriverEnv;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.utils.AppInfoUtils;
import com.alibaba.griver.base.common.utils.CommonUtils;
import com.alibaba.griver.base.common.utils.ImageUtils;
import com.alibaba.griver.base.common.utils.MapBuilder;
import com.alibaba.griver.base.common.utils.MonitorUtil;
import com.alibaba.griver.base.ui.widget.GriverBottomPopupDialog;
import com.alibaba.griver.core.Griver;
import com.alibaba.griver.core.customui.extensions.CollectEventExtension;
import com.alibaba.griver.core.customui.listener.ItemDispositionCallBack;
import com.alibaba.griver.ui.ant.api.OnItemClickListener;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ConfigurationCallback so the theme manager can push UI mode changes into applyTheme.
 */
public class UniformOptionMenuDialog extends GriverBottomPopupDialog implements ConfigurationCallback {

    private static final String TAG = "UniformOptionMenuDialog";

    /**
     * One adapter per row; each wraps the list of the same row, and click positions index that
     * list.
     */
    public OptionMenuRecyclerAdapter userAdapter;

    public OptionMenuRecyclerAdapter appAdapter;

    /**
     * Row 1 items, ascending by priority; replaced, not appended, on each loadMenuItems call.
     */
    public List<GriverMenuItem> userMenuItems;

    /**
     * Row 2 items, ascending by priority.
     */
    public List<GriverMenuItem> appMenuItems;

    public ImageView iconView;

    public TextView nameView;

    public TextView cancelButton;

    public View titleBar;

    public TextView gradeView;

    public TextView gradeDescView;

    public ImageView gradeIconView;

    public ImageView moreIconView;

    public View contentView;

    public RecyclerView userRecyclerView;

    public RecyclerView appRecyclerView;

    /**
     * Kept for theme-manager registration and unregistration in the window attach and detach
     * callbacks.
     */
    public Page page;

    public UniformOptionMenuDialog(Context context, View contentView, Page page, List<GriverMenuItem> menuItemList) {
        super(context, contentView);
        this.page = page;
        // Order is required: views must exist before adapters, listeners and theme colors are set
        // on them.
        loadMenuItems(menuItemList);
        initView(page, contentView);
        initAdapters(page);
        bindListeners(page);
        applyTheme(getContext(), GriverThemeManager.getMode());
    }

    /**
     * Items whose row is neither 1 nor 2 are dropped; a null list leaves both rows empty.
     */
    public final void loadMenuItems(List<GriverMenuItem> menuItemList) {
        userMenuItems = new ArrayList<GriverMenuItem>();
        appMenuItems = new ArrayList<GriverMenuItem>();
        if (menuItemList == null) {
            return;
        }
        for (GriverMenuItem item : menuItemList) {
            if (item.row == 1) {
                userMenuItems.add(item);
                // Re-sorting after each add leaves the list ordered once the loop ends; e.g. row-1
                // priorities 3, 1, 2 end as 1, 2, 3, and equal values keep input order because the
                // sort is stable.
                Collections.sort(userMenuItems, new Comparator<GriverMenuItem>() {
                    @Override
                    public int compare(GriverMenuItem lhs, GriverMenuItem rhs) {
                        // Subtraction gives ascending order, so a lower priority value is shown
                        // further left.
                        return lhs.priority.getValue() - rhs.priority.getValue();
                    }
                });
            } else if (item.row == 2) {
                appMenuItems.add(item);
                Collections.sort(appMenuItems, new Comparator<GriverMenuItem>() {
                    @Override
                    public int compare(GriverMenuItem lhs, GriverMenuItem rhs) {
                        return lhs.priority.getValue() - rhs.priority.getValue();
                    }
                });
            }
        }
    }

    /**
     * Both adapters share the activity and app id; without an activity only an error is logged and
     * no adapter is created.
     */
    public final void initAdapters(final Page page) {
        PageContext pageContext = page.getPageContext();
        if (pageContext != null && pageContext.getActivity() != null) {
            userAdapter = new OptionMenuRecyclerAdapter(pageContext.getActivity(), page.getApp().getAppId(), userMenuItems);
            appAdapter = new OptionMenuRecyclerAdapter(pageContext.getActivity(), page.getApp().getAppId(), appMenuItems);
            userRecyclerView.setAdapter(userAdapter);
            appRecyclerView.setAdapter(appAdapter);
        } else {
            GriverLogger.e(TAG, "initData failed, pageContext is null or activity is null");
        }
    }

    /**
     * Click positions come from the adapters, so the item lists must not be reordered after the
     * adapters are built.
     */
    public final void bindListeners(final Page page) {
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                UniformOptionMenuDialog.this.handleItemClick(page, userMenuItems.get(position));
            }
        });
        appAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                UniformOptionMenuDialog.this.handleItemClick(page, appMenuItems.get(position));
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
        // One listener serves the name, icon and more icon, so all three open the same about page.
        GoToAboutClickListener aboutPageClickListener = new GoToAboutClickListener(page);
        nameView.setOnClickListener(aboutPageClickListener);
        iconView.setOnClickListener(aboutPageClickListener);
        moreIconView.setOnClickListener(aboutPageClickListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the callback lives only while the dialog
        // has a window.
        if (page != null) GriverThemeManager.getThemeManager(page.getApp()).addConfigurationCallback(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, UiMode uiMode) {
        // Skips recoloring while hidden.
        if (isShowing()) applyTheme(getContext(), uiMode);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (page != null) GriverThemeManager.getThemeManager(page.getApp()).removeConfigurationCallback(this);
    }

    /**
     * Dismisses before dispatching, so the dialog is gone even when the item has no listener and
     * nothing else happens.
     */
    public final void handleItemClick(final Page page, final GriverMenuItem item) {
        dismissSafely();
        if (item.listener != null) {
            if (item instanceof GRVBaseAppFavoriteMenuItem) {
                final GRVBaseAppFavoriteMenuItem favoriteItem = (GRVBaseAppFavoriteMenuItem) item;
                int favoriteStatus = favoriteItem.getAppFavoriteStatus();
                CollectEventExtension ext = RVProxy.get(CollectEventExtension.class, true);
                // A status of -1 skips the extension and dispatches at once with the item's own
                // identifier.
                if (ext != null && favoriteStatus != -1) {
                    // The extension gets true when the status is 0; on continue, the identifier
                    // passed on is the fixed collect id rather than the item's identifier.
                    ext.onStatusChangeBefore("MoreMenuCollect", favoriteStatus == 0,  new ItemDispositionCallBack() {
                        @Override
                        public void continueDisposition() {
                            onFavoriteItemClick(page, favoriteItem, "MoreMenuCollect");
                        }

                        @Override
                        public void cancelDisposition() {

                        }
                    });
                } else {
                    onFavoriteItemClick(page, favoriteItem, favoriteItem.identifier);
                }
            } else {
                MonitorUtil.trackOtherMenu(item);
                item.listener.onItemClick(page, item.identifier);
            }
        }
    }

    /**
     * The status is read before the listener runs, so the tracked action and the render event
     * describe the change being requested.
     */
    public final void onFavoriteItemClick(Page page, GRVBaseAppFavoriteMenuItem favoriteItem, String idItem) {
        MonitorUtil.trackMenuClick("Favorite",
            new MapBuilder.Builder()
                .map("action", favoriteItem.getAppFavoriteStatus() == 1 ? "remove" : "add")
                .map("from", "IAPMenuIdPanelCollect")
                .build());
        JSONObject action = new JSONObject();
        JSONObject collectList = new JSONObject();
        collectList.put("type", 2);
        // Status 0 sends isCollected true and status 1 sends false, telling the render the new
        // state ahead of the listener.
        collectList.put("isCollected", favoriteItem.getAppFavoriteStatus() == 0);
        action.put("data", collectList);
        // Sent before the listener call, so the render is notified even if the listener changes
        // the status.
        EngineUtils.sendToRender(page.getRender(), "favoriteStatusChanged", action, null);
        if (favoriteItem.listener != null) {
            favoriteItem.listener.onItemClick(page, idItem);
        }
    }

    /**
     * Dismisses even when the page is null, which happens once the weak reference in
     * GoToAboutClickListener is cleared.
     */
    public final void openAboutPage(Page page) {
        dismissSafely();
        if (page == null) {
            return;
        }
        GriverAboutUrlExtension ext = RVProxy.get(GriverAboutUrlExtension.class);
        String url = ext.getAboutUrl(page);
        // Without an about URL the dialog is still closed, but nothing is opened.
        if (TextUtils.isEmpty(url)) {
            GriverLogger.w(TAG, "no about url integrated, do not open");
            return;
        }

        //put orientation in to start params
        Bundle bundle = new Bundle();
        // Carries the page's orientation over to the about page, defaulting to portrait when the
        // page has none.
        String orientation = page.getStartParams().getString("screenOrientation", "portrait");
        bundle.putString("screenOrientation", orientation);

        //put appinfo in to start params
        bundle.putString("queryAppId", page.getApp().getAppId());
        // The about page learns which app and developer version it describes through these query
        // keys.
        bundle.putString("queryAppVersion", AppInfoUtils.getDeveloperVersion(page.getApp().getData(AppModel.class)));
        Griver.openUrl(GriverEnv.getApplicationContext(), url, bundle);
    }

    /**
     * Without an activity it returns before assigning any view field.
     */
    public final void initView(final Page page, View dialogView) {
        final PageContext pageContext = page.getPageContext();
        if (pageContext == null || pageContext.getActivity() == null) {
            GriverLogger.e(TAG, "initView failed, pageContext is null or activity is null");
            return;
        }
        contentView = dialogView;
        titleBar = dialogView.findViewById(R.id.rl_option_title_bar);
        LinearLayoutManager userLayoutManager = new LinearLayoutManager(pageContext.getActivity());
        // Both rows scroll horizontally.
        userLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view_user);
        userRecyclerView.setLayoutManager(userLayoutManager);
        userRecyclerView.setItemAnimator(new DefaultItemAnimator());
        appRecyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view_app);
        LinearLayoutManager appLayoutManager = new LinearLayoutManager(pageContext.getActivity());
        appLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appRecyclerView.setLayoutManager(appLayoutManager);
        appRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty row is hidden so it takes no space in the sheet.
        if (userMenuItems.isEmpty()) {
            userRecyclerView.setVisibility(View.GONE);
        }
        if (appMenuItems.isEmpty()) {
            appRecyclerView.setVisibility(View.GONE);
        }

        nameView = (TextView) dialogView.findViewById(R.id.tv_name);
        iconView = (ImageView) dialogView.findViewById(R.id.iv_icon);
        moreIconView = (ImageView) dialogView.findViewById(R.id.iv_more);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        gradeView = (TextView) dialogView.findViewById(R.id.tv_grade);
        gradeDescView = (TextView) dialogView.findViewById(R.id.tv_grade_desc);
        gradeIconView = (ImageView) dialogView.findViewById(R.id.iv_grade);
        final View gradeFrameLayout = dialogView.findViewById(R.id.ll_grade);
        final AppModel appModel = page.getApp().getData(AppModel.class);

        // The logo arrives through a callback, so the icon stays empty until the image is loaded.
        ImageUtils.loadImage(appModel.getAppInfoModel().getLogo(), new ImageListener() {
            @Override
            public void onImage(Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
            }
        });

        //app name
        nameView.setText(appModel.getAppInfoModel().getName());
        // The separate more icon is hidden; the arrow is drawn beside the name instead by
        // applyRightArrow.
        moreIconView.setVisibility(View.GONE);
        applyRightArrow(nameView);

        //rating
        final RatingModel ratingModel = RVProxy.get(GriverMPAppRatingExtension.class).getAppRating(page);
        // A null rating hides the whole rating block and clears its click handler.
        if (ratingModel != null) {
            gradeFrameLayout.setVisibility(View.VISIBLE);
            // An empty score shows the "to be rated" text with a blank grade; otherwise it shows
            // "out of" text with the score.
            if (TextUtils.isEmpty(ratingModel.ratingScore)) {
                gradeDescView.setText(R.string.griver_rating_to_be_rated);
                gradeView.setText("");
            } else {
                gradeDescView.setText(R.string.griver_rating_out_of);
                gradeView.setText(ratingModel.ratingScore);
            }
            gradeFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the rating listener, as the other click paths do.
                    dismissSafely();
                    ratingModel.clickListener.click();
                }
            });
        } else {
            gradeFrameLayout.setVisibility(View.GONE);
            gradeView.setText("");
            gradeFrameLayout.setOnClickListener(null);
        }
    }

    /**
     * DayNightResUtil chooses between each day and night resource pair; a null context leaves
     * colors unchanged.
     */
    public final void applyTheme(Context context, UiMode uiMode) {
        if (context == null) return;
        titleBar.setBackground(DayNightResUtil.getDrawable(context, R.drawable.griver_core_title_drawable,
                R.drawable.griver_core_title_drawable_night));
        nameView.setTextColor(DayNightResUtil.getColor(context, R.color.griver_text_color, R.color.griver_text_color_night));

        // Re-applied because the arrow drawable differs between day and night.
        applyRightArrow(nameView);
        gradeView.setTextColor(DayNightResUtil.getColor(context, R.color.griver_colorBlack, R.color.griver_colorBlack_night));
        gradeDescView.setTextColor(DayNightResUtil.getColor(context, R.color.griver_colorBlack, R.color.griver_colorBlack_night));
        gradeIconView.setImageResource(DayNightResUtil.getDrawableId(
                R.drawable.griver_core_more_right, R.drawable.griver_core_more_right_night));
        userRecyclerView.setBackgroundColor(DayNightResUtil.getColor(context,
                R.color.griver_shadow_background_color, R.color.griver_shadow_background_color_night));
        appRecyclerView.setBackgroundColor(DayNightResUtil.getColor(context,
                R.color.griver_shadow_background_color, R.color.griver_shadow_background_color_night));
        // Rebinds every row item so item views pick up the current mode's resources.
        userAdapter.notifyDataSetChanged();
        appAdapter.notifyDataSetChanged();
        cancelButton.setTextColor(DayNightResUtil.getColor(context, R.color.griver_text_color, R.color.griver_text_color_night));
        cancelButton.setBackgroundColor(DayNightResUtil.getColor(context, R.color.griver_cancel_bg, R.color.griver_cancel_bg_night));
        // Matches the window's navigation bar to the cancel button background so the bottom edge
        // has one color.
        DayNightResUtil.setDialogNavBarAndIconColor(getWindow(),
                DayNightResUtil.getColor(context, R.color.griver_cancel_bg, R.color.griver_cancel_bg_night));
    }

    /**
     * The drawable is given 16x16 dp bounds itself, because setCompoundDrawablesRelative draws it
     * at whatever bounds are set.
     */
    public final void applyRightArrow(TextView textView) {
        if (textView == null || textView.getContext() == null) return;
        Context context = textView.getContext();
        textView.setCompoundDrawablePadding(CommonUtils.dip2px(context, 10f));
        final Drawable rightArrow = DayNightResUtil.getDrawable(context, R.drawable.griver_core_more_right,
                R.drawable.griver_core_more_right_night);
        int measureWidth = CommonUtils.dip2px(context, 16f);
        if (rightArrow != null) rightArrow.setBounds(0, 0, measureWidth, measureWidth);
        // The arrow goes on the end side, so in right-to-left layouts it sits on the left.
        textView.setCompoundDrawablesRelative(null, null, rightArrow, null);
    }

    /**
     * Only dismisses a showing dialog; a throw from dismiss, such as when the activity is
     * destroyed, is logged instead of passed on.
     */
    private void dismissSafely() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Throwable t) {
                GriverLogger.w("GriverLogger", "Activity is destroy, cant dismiss, " + t);
            }
        }
    }

    /**
     * Holds the page weakly so the listeners do not keep it alive; a cleared reference makes the
     * click only dismiss the dialog.
     */
    public class GoToAboutClickListener implements View.OnClickListener {

        public final WeakReference<Page> pageRef;

        public GoToAboutClickListener(Page page) {
            pageRef = new WeakReference<Page>(page);
        }

        @Override
        public void onClick(View v) {
            openAboutPage(pageRef.get());
        }
    }
}
