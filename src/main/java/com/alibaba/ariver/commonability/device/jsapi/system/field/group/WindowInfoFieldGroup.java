/*
 * Computes window, screen and safe-area measurements, mostly in dp, for a system-info request and
 * writes them into a caller-supplied map. initFields primes a process-wide SystemInfoCacheManager
 * once. putFieldValues then fills each requested field, either from a registered WindowInfoProxy
 * (when the "ta_window_info_change_nebula" config is "true") or from display metrics, the active
 * page's render view and the start parameters. Status bar, title bar and tab bar heights are
 * memoized on the instance once non-zero. A local broadcast receiver, registered once per process
 * through the static isInit flag, refreshes the stored metrics and cached screen values when the
 * configuration-change action arrives.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppUIContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewUtils;
import com.alibaba.ariver.app.api.ui.WindowInfoProxy;
import com.alibaba.ariver.commonability.core.util.NavigationBarCompat;
import com.alibaba.ariver.commonability.device.jsapi.system.TabBarUtils;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.DynamicFieldGroup;
import com.alibaba.ariver.commonability.device.jsapi.system.field.tool.SystemInfoCacheManager;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Provides window related system info fields: screen, screenHeight, screenWidth, pixelRatio, windowHeight,
 * windowWidth, titleBarHeight, statusBarHeight, transparentTitle, safeArea
 */
public class WindowInfoFieldGroup extends DynamicFieldGroup {

    private static final String TAG = "CommonAbility#ViewPropFieldGroup";

    /**
     * Memoized bar heights in dp. Zero means not yet found, so the getters recompute on every call
     * until a non-zero value is stored.
     */
    private int mStatusBarHeight = 0;
    private int mTitleBarHeight = 0;
    private int mTabBarHeight = 0;

    /**
     * Static, so it is shared by every instance: once any instance runs init,
     * getDisplayMetricsWrapper reuses stored metrics and initScreenWidth skips recomputing, and no
     * later instance registers its own receiver.
     */
    private static volatile boolean isInit = false;

    /**
     * Last display metrics read; replaced by initFields, by the broadcast receiver, and by
     * getDisplayMetricsWrapper while isInit is false.
     */
    private DisplayMetricsCompat.DisplayMetricsWrapper mDisplayMetrics;

    @Override
    public Map<String, Object> getFieldValues(Context ctx, App app, List<String> fields) {
        // Copies the list so the caller's list is left unchanged, then appends the marker that
        // putFieldValues needs before it will enable fix-screen mode.
        List<String> newFields = new ArrayList<>(fields);
        newFields.add("fix_screen");
        return super.getFieldValues(ctx, app, newFields);
    }

    /**
     * Primes the cache at startup. It registers the receiver, precomputes navigation bar state and
     * stores fresh metrics. It caches pixelRatio, statusBarHeight, the screenWidth variants, the
     * cutout top, the screen object and mWidthPixels, and returns an empty set.
     */
    @Override
    public Set<String> initFields(Context ctx, final Map<String, Object> cachedFieldValues) {
        init(ctx);
        initBar(ctx, false);
        DisplayMetricsCompat.DisplayMetricsWrapper displayMetrics = DisplayMetricsCompat.getDisplayMetrics(ctx);
        mDisplayMetrics = displayMetrics;
        // Throwaway map: the values written into it reach SystemInfoCacheManager through addFiled,
        // and the map itself is discarded.
        Map<String, Object> topWindowCache = new HashMap<String, Object>();
        initDensity(displayMetrics, topWindowCache);
        initStatusBar(ctx, topWindowCache);

        initScreenModel(ctx, false, cachedFieldValues, true);
        // tryEnv is true here, so a non-Activity context falls back to the environment's top
        // activity when reading the display cutout.
        initScreenTop(ctx, displayMetrics.density, cachedFieldValues, true);
        initScreen(ctx, false, cachedFieldValues);
        initScreenWidth(ctx, false);
        return new HashSet<>();
    }

    /**
     * Runs only when the "ta_windowInfo_navigator_cb" config is on (default off). It turns on
     * NavigationBarCompat caching, and on refresh clears the old navigation bar state first so the
     * two queries below recompute it.
     */
    private void initBar(Context ctx, boolean isRefresh) {
        if (!SystemInfoCacheManager.instance().getConfigCacheValue("ta_windowInfo_navigator_cb", false)) {
            return;
        }
        NavigationBarCompat.setOpenCache(true);
        if (isRefresh) {
            NavigationBarCompat.clearNavigationBar();
        }
        //预先计算导航栏状态，后续使用缓存结果
        NavigationBarCompat.hasPhysicalNavigationBar(ctx);
        NavigationBarCompat.hasVirtualNavigationBar(ctx);
    }

    @Override
    public boolean isDynamicFields() {
        return false;
    }

    /**
     * Fills only the names present in fields. Start params come from the active page, or from the
     * app when there is no page. When the proxy path handles the request, nothing below runs.
     * Otherwise windowHeight and windowWidth are always computed, because screenHeight and
     * safeArea depend on them.
     */
    @Override
    public void putFieldValues(Context ctx, App app, List<String> fields, Map<String, Object> cachedFieldValues) {

        Page page = app != null && app.getActivePage() != null ? app.getActivePage() : null;
        Bundle mStartParam = null;

        if (page != null) {
            mStartParam = page.getStartParams();
        } else if (app != null) {
            mStartParam = app.getStartParams();
        }

        /*
         * 参数来自页面的传入 && 新的开关
         */
        boolean fix_screen = SystemInfoCacheManager.instance().getConfigCacheValue("ta_enable_system_fix_screen", true) && fields.contains("fix_screen");

        //相关接口是否支持外部处理
        boolean needNebula = putFiledValuesFromNebula(ctx, mStartParam, app, page, fields, cachedFieldValues, fix_screen);

        //兼容方案
        if (needNebula) {
            return;
        }


        // Metrics are reused only after init has run; see getDisplayMetricsWrapper.
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);

        float density = metrics.density;

        boolean isTransparentTitle = getTransparentTitle(mStartParam);

        RVCommonAbilityProxy rvCommonAbilityProxy = RVProxy.get(RVCommonAbilityProxy.class);
        // Half-screen offset converted from pixels to dp and rounded up, then clamped at zero.
        // Example: 300 px at density 3 gives 100.
        int offsetY = (int) Math.ceil(rvCommonAbilityProxy.getHalfScreenOffsetY(app, page) / density);
        if (offsetY < 0) {
            offsetY = 0;
        }

        if (!isTransparentTitle) {
            // A navigation-style title bar counts as transparent even when the start params do not
            // ask for it.
            isTransparentTitle = rvCommonAbilityProxy.useNavigationStyleTitleBar(app, page);
        }
        if (fields.contains("pixelRatio")) {
            initDensity(metrics, cachedFieldValues);
        }
        if (fields.contains("transparentTitle")) {
            cachedFieldValues.put("transparentTitle", isTransparentTitle);
        }
        if (fields.contains("titleBarHeight")) {
            cachedFieldValues.put("titleBarHeight", getTitleBarHeight(ctx, app));
        }

        if (fields.contains("statusBarHeight")) {
            initStatusBar(ctx, cachedFieldValues);
        }
        if (fields.contains("screenWidth")) {
            initScreenModel(ctx, false, cachedFieldValues, fix_screen);
        }

        int windowHeight = getWindowHeight(ctx, app, page, metrics, mStartParam, isTransparentTitle, offsetY);
        if (fields.contains("windowHeight")) {
            cachedFieldValues.put("windowHeight", windowHeight);
        }

        int windowWidth = getWindowWidth(ctx, page, metrics);
        if (fields.contains("windowWidth")) {
            cachedFieldValues.put("windowWidth", windowWidth);
        }

        //对齐文档计算effectiveHeight：safeAreaScreenHeight = safeAreaWindowHeight + safeAreaScreenTop + tabBarHeight
        int appBar = isTransparentTitle ? 0 : getStatusBarHeight(ctx) + getTitleBarHeight(ctx, app);
        int tabBarHeight = (enableTabBar(app) && TabBarUtils.isTabPage(app)) ? getTabBar(app, density) : 0;
        double effectiveHeight = appBar + windowHeight + tabBarHeight;

        // In half-screen mode the status bar is not counted and the offset takes its place.
        // Example: offset 100, windowHeight 640, title bar 48 gives 788, and screenTop becomes 0.
        if (offsetY > 0) {
            appBar = 0;
            effectiveHeight = offsetY + windowHeight + tabBarHeight + (isTransparentTitle ? 0 : getTitleBarHeight(ctx, app));
        }

        RVLogger.d(TAG, "aaa screenHeight value: " + effectiveHeight + " windowHeight: " + windowHeight);

        if (fields.contains("screenHeight")) {
            // Without fix-screen, screenHeight is the raw pixel height from the metrics. With it,
            // screenHeight is the dp effective height rounded up, stored as a Double.
            if (!fix_screen) {
                initScreenHeight(ctx, false, cachedFieldValues);
            } else {
                cachedFieldValues.put("screenHeight", Math.ceil(effectiveHeight));
            }

        }
        if (fields.contains("screen")) {
            initScreen(ctx, false, cachedFieldValues);
        }

        // With no app, screenTop and safeArea are never written, though the fields above may be.
        if (null == app) {
            return;
        }

        if (fields.contains("screenTop")) {
            cachedFieldValues.put("screenTop", appBar);
        }

        if (fields.contains("safeArea")) {
            // 获取 Activity 最上层 Window 的刘海高度
            double top = 0;

            Map<String, Object> topWindowCache = new HashMap<>();
            // tryEnv is false, so the cutout is read only when ctx itself is an Activity on
            // Android P or later; a missing cache entry leaves top at 0.
            initScreenTop(ctx, density, topWindowCache, false);
            top = (topWindowCache.get(SCREEN_TOP_WINDOW) instanceof Double) ? (Double) topWindowCache.get(SCREEN_TOP_WINDOW) : 0;

            // Example: top 30 and effectiveHeight 712 give bottom 712 and height 682. left is
            // fixed at 0, and right equals the width.
            JSONObject safeResultMap = new JSONObject();
            safeResultMap.put("top", top);// 异形屏刘海高度
            safeResultMap.put("bottom", Math.ceil(effectiveHeight));//effectiveHeight
            safeResultMap.put("left", 0);
            safeResultMap.put("right", windowWidth); // 应用可用屏幕宽度
            safeResultMap.put("width", windowWidth); // 应用可用屏幕宽度
            safeResultMap.put("height", Math.ceil(effectiveHeight) - top); //effectiveHeight - cutout_height

            cachedFieldValues.put("safeArea", safeResultMap);
        }
    }

    /**
     * Returns false without writing anything unless the config value is exactly "true" and a
     * WindowInfoProxy is registered. Once it proceeds it always returns true, even when app is
     * null, so the caller skips local computation. Heights come from the proxy, while pixelRatio,
     * statusBarHeight, screenWidth, screen and the cutout top still use local helpers.
     */
    private boolean putFiledValuesFromNebula(Context ctx, Bundle startParam, App app, Page page, List<String> fields, Map<String, Object> cachedFieldValues, boolean fix_screen) {
        if (!TextUtils.equals(SystemInfoCacheManager.instance().getConfigCacheValue("ta_window_info_change_nebula", ""), "true")) {
            return false;
        }
        WindowInfoProxy windowInfoProxy = RVProxy.get(WindowInfoProxy.class);
        if (windowInfoProxy == null) {
            return false;
        }
        RVLogger.d("ApiTimeStatistics_WindowInfoFieldGroup.putFiledValuesFromNebula");
        //---------------------------------------应用高度相关数据计算---------------------------------------------------
        boolean isTransparentTitle = windowInfoProxy.getTransparentTitle(startParam, app, page);
        int titleBarHeight = windowInfoProxy.getTitleBarHeight(ctx, app);
        int windowHeight = windowInfoProxy.getWindowHeight(ctx, app, page, startParam);
        int screenTop = windowInfoProxy.getScreenTop(startParam, app, page, ctx);
        int windowWidth = windowInfoProxy.getWindowWidth(page, ctx);
        int offsetY = windowInfoProxy.getHalfScreenOffsetY(app, page, ctx);
        int tabBarHeight = enableTabBar(app) && TabBarUtils.isTabPage(app) ? windowInfoProxy.getTabBarHeight(app, ctx) : 0;
        // Unlike the local path, the top part is the proxy's screenTop rather than status plus
        // title bar.
        double effectiveHeight = screenTop + windowHeight + tabBarHeight;
        if (offsetY > 0) {
            // Uses the locally memoized title bar height, not the proxy's titleBarHeight read
            // above.
            int appBar = isTransparentTitle ? 0 : getTitleBarHeight(ctx, app);
            effectiveHeight = offsetY + windowHeight + tabBarHeight + appBar;
        }

        if (fields.contains("transparentTitle")) {
            cachedFieldValues.put("transparentTitle", isTransparentTitle);
        }

        if (fields.contains("titleBarHeight")) {
            cachedFieldValues.put("titleBarHeight", titleBarHeight);
        }

        if (fields.contains("windowHeight")) {
            cachedFieldValues.put("windowHeight", windowHeight);
        }

        if (fields.contains("windowWidth")) {
            cachedFieldValues.put("windowWidth", windowWidth);
        }

        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        if (fields.contains("pixelRatio")) {
            initDensity(metrics, cachedFieldValues);
        }

        if (fields.contains("statusBarHeight")) {
            initStatusBar(ctx, cachedFieldValues);
        }

        if (fields.contains("screenWidth")) {
            initScreenModel(ctx, false, cachedFieldValues, fix_screen);
        }


        if (fields.contains("screenHeight")) {
            if (!fix_screen) {
                initScreenHeight(ctx, false, cachedFieldValues);
            } else {
                cachedFieldValues.put("screenHeight", Math.ceil(effectiveHeight));
            }
        }

        if (fields.contains("screen")) {
            initScreen(ctx, false, cachedFieldValues);
        }

        if (null == app) {
            return true;
        }

        if (fields.contains("screenTop")) {
            cachedFieldValues.put("screenTop", screenTop);
        }

        if (fields.contains("safeArea")) {
            Map<String, Object> topWindowCache = new HashMap<>();
            initScreenTop(ctx, metrics.density, topWindowCache, false);
            double top = (topWindowCache.get(SCREEN_TOP_WINDOW) instanceof Double) ? (Double) topWindowCache.get(SCREEN_TOP_WINDOW) : 0;

            JSONObject safeResultMap = new JSONObject();
            safeResultMap.put("top", top);// 异形屏刘海高度
            safeResultMap.put("bottom", Math.ceil(effectiveHeight));//effectiveHeight
            safeResultMap.put("left", 0);
            safeResultMap.put("right", windowWidth); // 应用可用屏幕宽度
            safeResultMap.put("width", windowWidth); // 应用可用屏幕宽度
            safeResultMap.put("height", Math.ceil(effectiveHeight) - top); //effectiveHeight - cutout_height

            cachedFieldValues.put("safeArea", safeResultMap);
        }
        return true;
    }

    /**
     * Writes the display cutout's top inset, in dp, under SCREEN_TOP_WINDOW. When the cache
     * manager already supplies the key, nothing is measured. A value is cached only when a cutout
     * is found, so devices without one, earlier Android versions or non-Activity contexts leave
     * the map empty and repeat the check on later calls. Example: a 90 px inset at density 3 gives
     * 30.0.
     */
    private void initScreenTop(Context ctx, float density, Map<String, Object> topWindowCache, boolean tryEnv) {
        Context topContext = ctx;
        if (tryEnv && !(ctx instanceof Activity)) {
            Reference topActivityRef = RVProxy.get(RVEnvironmentService.class).getTopActivity();
            if (topActivityRef != null && topActivityRef.get() != null) {
                topContext = (Context) topActivityRef.get();
            }
        }
        if (!SystemInfoCacheManager.instance().putFiled(SCREEN_TOP_WINDOW, topWindowCache)) {
            double top = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && topContext instanceof Activity) {
                Activity activity = (Activity)topContext;
                if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    if (activity.getWindow().getDecorView().getRootWindowInsets() != null &&  activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                        int cutout_height =  activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                        top = Math.ceil(cutout_height / density);
                        topWindowCache.put(SCREEN_TOP_WINDOW, top);
                        SystemInfoCacheManager.instance().addFiled(SCREEN_TOP_WINDOW, top);                    }
                }
            }
            RVLogger.d("ApiTimeStatistics_initScreenTop: " + top);
        }
    }

    /**
     * Before init has run, this fetches fresh metrics on every call and stores them. After that it
     * returns the stored wrapper until initFields or the receiver replaces it.
     */
    private DisplayMetricsCompat.DisplayMetricsWrapper getDisplayMetricsWrapper(Context ctx) {
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = mDisplayMetrics;
        if (metrics == null || !isInit) {
            metrics = DisplayMetricsCompat.getDisplayMetrics(ctx);
            mDisplayMetrics = metrics;
        }
        return metrics;
    }

    /**
     * Picks the first usable source. A laid-out render view wins: for example 1920 px at density 3
     * gives 640. Next come start params through getHeight. Otherwise the code takes the real
     * screen height in dp less the bars. Example: 2340 px / 3 = 780, less title 48 and status 24,
     * gives 708. In half-screen mode with offset 100 it is 780 - 100 - 48 = 632.
     */
    private int getWindowHeight(Context ctx, App app, Page page, DisplayMetricsCompat.DisplayMetricsWrapper metrics, Bundle mStartParam, boolean isTransparentTitle, int offsetScreenY) {
        int windowHeight;
        if (page != null && page.getRender() != null && page.getRender().getView() != null && page.getRender().getView().getHeight() != 0) {
            int webviewHeight = page.getRender().getView().getHeight();
            windowHeight = Math.round(webviewHeight / metrics.density);
            RVLogger.d(TAG, "use webView height：" + windowHeight);
        } else if (mStartParam != null) {
            windowHeight = getHeight(ctx, app, mStartParam, isTransparentTitle, offsetScreenY);
            RVLogger.d(TAG, "use calculate height：" + windowHeight);
        } else {
            int titleBarHeight = getTitleBarHeight(ctx, app);
            int statusBarHeight = getStatusBarHeight(ctx);
            // Status 1 is passed, so the virtual navigation bar is assumed shown by default in
            // this fallback.
            int realHeight = Math.round(getHeightPixels(metrics, ctx, 1) / metrics.density);
            if (offsetScreenY > 0) {
                windowHeight = realHeight - offsetScreenY - titleBarHeight;
            } else {
                windowHeight = realHeight - titleBarHeight - statusBarHeight;
            }
            RVLogger.d(TAG, "default calculate height：" + windowHeight);
        }
        return windowHeight;
    }

    /**
     * With "ta_sys_disable_view_width" on (the default), the result is always the screen width in
     * dp from mWidthPixels. Only when that config is off is a non-zero render view width used,
     * converted to dp and rounded, with the screen width as a fallback.
     */
    private int getWindowWidth(Context ctx, Page page, DisplayMetricsCompat.DisplayMetricsWrapper metrics) {

        int windowWidth;
        boolean disableViewWidth = SystemInfoCacheManager.instance().getConfigCacheValue("ta_sys_disable_view_width", true);
        if (disableViewWidth) {
            initScreenWidth(ctx, false);
            windowWidth = mWidthPixels;
            RVLogger.d(TAG, "default calculate height：" + windowWidth);
        }else if (page != null && page.getRender() != null && page.getRender().getView() != null && page.getRender().getView().getWidth() != 0) {
            int webviewWidth = page.getRender().getView().getWidth();
            windowWidth = Math.round(webviewWidth / metrics.density);
            RVLogger.d(TAG, "use webView width：" + windowWidth);
        }else {
            initScreenWidth(ctx, false);
            windowWidth = mWidthPixels;
            RVLogger.d(TAG, "default calculate height 1：" + windowWidth);
        }
        return windowWidth;
    }

    /**
     * A null bundle means not transparent; otherwise ViewUtils decides from the bundle and its
     * "transparentTitle" string.
     */
    private boolean getTransparentTitle(Bundle mStartParam) {
        if (mStartParam == null) {
            return false;
        }
        String transparentTitle =  mStartParam.getString("transparentTitle");
        boolean isTransparent = ViewUtils.isTransparentTitle(mStartParam, transparentTitle);
        return isTransparent;
    }


    /**
     * True only when the app's start params have enableTabBar exactly "YES", neither
     * hideDefaultTabBar nor enableCustomizeTabBar is set (missing booleans read as false), and the
     * app is on its first page.
     */
    private boolean enableTabBar(App app) {
        if (app == null) {
            return false;
        }
        BaseBundle startParams =  app.getStartParams();
        if (startParams == null) {
            return false;
        }
        boolean enableTabBar = TextUtils.equals(startParams.getString("enableTabBar"), "YES");
        if (!enableTabBar) {
            return false;
        }
        return !startParams.getBoolean("hideDefaultTabBar") && !startParams.getBoolean("enableCustomizeTabBar") && enableTabBar && app.isFirstPage();
    }

    /**
     * pixelRatio is the raw density float, such as 3.0. It is measured only when the cache manager
     * does not supply it, and is then stored both in the cache and in the map.
     */
    private void initDensity(DisplayMetricsCompat.DisplayMetricsWrapper metrics, Map<String, Object> cachedFieldValues) {
        if (!SystemInfoCacheManager.instance().putFiled(FIELD_PIXEL_RATIO, cachedFieldValues)) {
            float density = metrics.density;
            SystemInfoCacheManager.instance().addFiled(FIELD_PIXEL_RATIO, density);
            cachedFieldValues.put(FIELD_PIXEL_RATIO, density);
        }

    }

    /**
     * Same cache-first pattern as initDensity, using the status bar height in dp.
     */
    private void initStatusBar(Context ctx, Map<String, Object> cachedFieldValues) {
        if (!SystemInfoCacheManager.instance().putFiled(FIELD_STATUS_BAR_HEIGHT, cachedFieldValues)) {
            int statusBarHeight = getStatusBarHeight(ctx);
            SystemInfoCacheManager.instance().addFiled(FIELD_STATUS_BAR_HEIGHT, statusBarHeight);
            cachedFieldValues.put(FIELD_STATUS_BAR_HEIGHT, statusBarHeight);
        }
    }

    /**
     * screenWidth changes unit with the mode. Without fix-screen it is the pixel width as an
     * Integer (e.g. 1080); with it, the dp width rounded up as a Double (1080 / 3 = 360.0). Both
     * variants are cached under separate keys so either mode can be answered, and the lookup uses
     * the key for the current mode. isRefresh skips the lookup and overwrites both.
     */
    private void initScreenModel(Context ctx, boolean isRefresh, Map<String, Object> cachedFieldValues, boolean fix_screen) {
        String fieldKey = !fix_screen ? FIELD_SCREEN_WIDTH_1 : FIELD_SCREEN_WIDTH_2;

        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        if (isRefresh || !SystemInfoCacheManager.instance().putFiled(FIELD_SCREEN_WIDTH, fieldKey, cachedFieldValues)) {
            Integer widthPixel = metrics.widthPixels;
            Double widthDp = Math.ceil(metrics.widthPixels / metrics.density);

            if (!fix_screen) {
                cachedFieldValues.put(FIELD_SCREEN_WIDTH, widthPixel);
            } else {
                cachedFieldValues.put(FIELD_SCREEN_WIDTH, widthDp);
            }
            SystemInfoCacheManager.instance().addFiled(FIELD_SCREEN_WIDTH_1, widthPixel);
            SystemInfoCacheManager.instance().addFiled(FIELD_SCREEN_WIDTH_2, widthDp);
        }
    }

    /**
     * Result is in dp and memoized once non-zero. It first reads the platform "status_bar_height"
     * dimen. A value under 3 px is treated as unusable, and the top of an Activity's visible
     * display frame is used instead. Pixels become dp with a ceiling at the context's density: 72
     * px / 2.75 = 26.2 gives 27. If nothing is found it returns 0 and tries again next time.
     */
    private int getStatusBarHeight(Context context) {
        if (mStatusBarHeight != 0) {
            return mStatusBarHeight;
        }
        if (context == null) {
            return 0;
        }
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                height = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable e) {
                RVLogger.e(TAG, "getStatusBarHeight...e=", e);
            }
        }
        if (height < 3) {
            // 资源值不可用时，改用可见区域的顶部位置
            if (context instanceof Activity) {
                try {
                    Rect rect = new Rect();
                    Window window = ((Activity) context).getWindow();
                    View statuBar = window.getDecorView();
                    statuBar.getWindowVisibleDisplayFrame(rect);
                    height = rect.top;
                    RVLogger.d(TAG, " status bar height rect height = " + height);
                } catch (Throwable e) {
                    RVLogger.e(TAG, "getStatusBarHeightByResource...e=", e);
                }
            }
        }
        if (height > 0) {
            mStatusBarHeight = (int) Math.ceil(height / context.getResources().getDisplayMetrics().density);
        }
        return mStatusBarHeight;
    }

    /**
     * Converts the ViewSpecProvider's raw title bar height to dp, rounding (144 px / 3 = 48), and
     * memoizes it. Without an AppUIContext provider it returns 48 without storing it, so later
     * calls look again.
     */
    private int getTitleBarHeight(Context ctx, App app) {
        if (mTitleBarHeight != 0) {
            return mTitleBarHeight;
        }
        if (ctx != null && app != null && app.getAppContext() != null && app.getAppContext() instanceof AppUIContext
                && ((AppUIContext) app.getAppContext()).getViewSpecProvider() != null) {
            mTitleBarHeight = Math.round(((AppUIContext) app.getAppContext()).getViewSpecProvider().getTitleBarRawHeight() / ctx.getResources().getDisplayMetrics().density);
            return mTitleBarHeight;
        }
        return 48;// 木有ViewSpecProvider先走补偿策略
    }

    /**
     * The provider's value is a MeasureSpec, so getSize strips the mode bits before the pixel size
     * is divided by density and rounded (156 / 3 = 52). A zero spec or no provider returns 52
     * without memoizing.
     */
    private int getTabBar(App app, float density) {
        if (mTabBarHeight != 0) {
            return mTabBarHeight;
        }
        if (app != null && app.getAppContext() != null && app.getAppContext() instanceof AppUIContext
                && ((AppUIContext) app.getAppContext()).getViewSpecProvider() != null && ((AppUIContext) app.getAppContext()).getViewSpecProvider().getTabBarHeightSpec() != 0) {
            mTabBarHeight = Math.round(View.MeasureSpec.getSize(((AppUIContext) app.getAppContext()).getViewSpecProvider().getTabBarHeightSpec()) / density);
            return mTabBarHeight;
        }
        return 52;//如果获取不到，走补偿策略
    }

    /**
     * Start-param based height in dp. Example at density 3 with 2340 px usable: 780, less title 48
     * and status 24 = 708, less a 52 tab bar on a tab page = 656. In half-screen mode only the
     * title bar is taken off, and the offset is subtracted at the end: 780 - 48 - 100 = 632.
     */
    private int getHeight(Context ctx, App app, Bundle mStartParam, boolean isTransparentTitle, int halfScreenOffsetY) {
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        // A missing "nxNavigationBarStatus" reads as 0, which getHeightPixels treats as navigation
        // bar hidden by default.
        int navigationBarStatus = mStartParam.getInt("nxNavigationBarStatus");
        int heightPixel = getHeightPixels(metrics, ctx, navigationBarStatus);
        int height = Math.round(heightPixel / metrics.density);
        //非全屏且标题栏不透明时，需要减去标题栏（和状态栏）高度
        if (!mStartParam.getBoolean("fullscreen", false) && !isTransparentTitle) {
            //半屏模式下只减去标题栏
            if (halfScreenOffsetY > 0) {
                height = height - getTitleBarHeight(ctx, app);
            } else {
                height = height - (getTitleBarHeight(ctx, app) + getStatusBarHeight(ctx));
            }
        }
        // 使用了tab bar时减去其高度
        if (TabBarUtils.isTabPage(app)) {
            height -= getTabBar(app, metrics.density);
            RVLogger.d(TAG, "isTabPage");
        }
        return height - halfScreenOffsetY;
    }

    /**
     * Usable height in pixels. With a null context or a physical navigation bar it is
     * metrics.heightPixels unchanged. Otherwise it sets the default shown state (1 means shown)
     * before asking whether a virtual bar is showing, then takes the full physical height from
     * getRealMetrics and subtracts the bar height when shown. Example: 2400 real minus a 120 bar =
     * 2280.
     */
    private int getHeightPixels(DisplayMetricsCompat.DisplayMetricsWrapper metrics, Context context, int navigationBarStatus) {
        @SuppressWarnings("SuspiciousNameCombination")
        int heightPixels = metrics.heightPixels;
        if (context == null) {
            return heightPixels;
        }

        if (NavigationBarCompat.hasPhysicalNavigationBar(context)) {
            //虚拟按键独立的样式：
            RVLogger.d(TAG, "has physical NavigationBar");
            return heightPixels;
        }
        DisplayMetrics realMetrics = new DisplayMetrics();

        if (navigationBarStatus == 1) {
            NavigationBarCompat.setDefaultNavigatorShown(true);
        } else {
            NavigationBarCompat.setDefaultNavigatorShown(false);
        }
        boolean showNavigatorBar = NavigationBarCompat.hasVirtualNavigationBar(context);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getRealMetrics(realMetrics);

        if (!showNavigatorBar) {
            heightPixels = realMetrics.heightPixels;
            RVLogger.d(TAG, "navigationBar is hiding");
        } else {
            heightPixels = realMetrics.heightPixels - NavigationBarCompat.getHeight(context);
            RVLogger.d(TAG, "navigationBar is showing");
        }

        return heightPixels;
    }

    /**
     * Screen object with width and height in dp, each rounded: 1080 x 2340 at density 3 gives 360
     * x 780. It is measured only on refresh or when the cache does not supply it.
     */
    private void initScreen(Context ctx, boolean isRefresh, Map<String, Object> cachedFieldValues) {
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        if (isRefresh || !SystemInfoCacheManager.instance().putFiled(FIELD_SCREEN, cachedFieldValues)) {
            JSONObject screenMap = new JSONObject();
            int screenWidth = Math.round(metrics.widthPixels / metrics.density);
            int screenHeight = Math.round(metrics.heightPixels / metrics.density);
            screenMap.put("width", screenWidth);
            screenMap.put("height", screenHeight);
            cachedFieldValues.put(FIELD_SCREEN, screenMap);
            SystemInfoCacheManager.instance().addFiled(FIELD_SCREEN, screenMap);
        }
    }


    /**
     * Stores the pixel height as an Integer, not dp. The local and proxy paths call it only when
     * fix-screen mode is off; the receiver calls it on refresh.
     */
    private void initScreenHeight(Context ctx, boolean isRefresh, Map<String, Object> cachedFieldValues) {
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        if (isRefresh || !SystemInfoCacheManager.instance().putFiled(FIELD_SCREEN_HEIGHT, cachedFieldValues)) {
            Integer screenHeight = metrics.heightPixels;
            cachedFieldValues.put(FIELD_SCREEN_HEIGHT, screenHeight);
            SystemInfoCacheManager.instance().addFiled(FIELD_SCREEN_HEIGHT, screenHeight);
        }
    }

    /**
     * Recomputes only while mWidthPixels is zero, on refresh, or before init has run.
     */
    private void initScreenWidth(Context ctx, boolean isRefresh) {
        if (mWidthPixels > 0 && !isRefresh && isInit) {
            return;
        }
        DisplayMetricsCompat.DisplayMetricsWrapper metrics = getDisplayMetricsWrapper(ctx);
        mWidthPixels = Math.round(metrics.widthPixels / metrics.density);
    }

    /**
     * Screen width already divided by density and rounded, so it is in dp; 0 until first computed.
     */
    private int mWidthPixels;

    public static final String FIELD_SCREEN = "screen";
    public static final String FIELD_SCREEN_HEIGHT = "screenHeight";
    public static final String FIELD_SCREEN_WIDTH = "screenWidth";
    public static final String FIELD_WINDOW_HEIGHT = "windowHeight";
    public static final String FIELD_WINDOW_WIDTH = "windowWidth";
    public static final String FIELD_TITLE_BAR_HEIGHT = "titleBarHeight";
    public static final String FIELD_TRANSPARENT_TITLE = "transparentTitle";
    public static final String FIELD_STATUS_BAR_HEIGHT = "statusBarHeight";
    public static final String FIELD_PIXEL_RATIO = "pixelRatio";
    public static final String FIELD_SCREEN_TOP = "screenTop";
    public static final String FIELD_SAFE_AREA = "safeArea";

    /**
     * Cache keys for the pixel and dp variants of screenWidth; see initScreenModel.
     */
    private static final String FIELD_SCREEN_WIDTH_1 = "screenWidth_1";//兼容方案缓存key1
    private static final String FIELD_SCREEN_WIDTH_2 = "screenWidth_2";//兼容方案缓存key2
    /**
     * Cache key for the cutout top inset in dp, written only by initScreenTop.
     */
    private static final String SCREEN_TOP_WINDOW = "screenTopWindow";
    /**
     * Action the receiver reacts to; it arrives only through the LocalBroadcastManager
     * registration made in init.
     */
    private static final String WINDOW_FLOD_ACTION = "android.intent.action.CONFIGURATION_CHANGED_NEBULA";

    private final Set<String> setGroup = new HashSet<>();

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * setGroup holds the ten names reported by getFieldNames.
     */
    public WindowInfoFieldGroup() {
        setGroup.add(FIELD_SCREEN);
        setGroup.add(FIELD_SCREEN_HEIGHT);
        setGroup.add(FIELD_SCREEN_WIDTH);
        setGroup.add(FIELD_PIXEL_RATIO);
        setGroup.add(FIELD_WINDOW_HEIGHT);
        setGroup.add(FIELD_WINDOW_WIDTH);
        setGroup.add(FIELD_TITLE_BAR_HEIGHT);
        setGroup.add(FIELD_STATUS_BAR_HEIGHT);
        setGroup.add(FIELD_TRANSPARENT_TITLE);
        setGroup.add(FIELD_SAFE_AREA);

        // On the configuration-change action it reloads metrics from the broadcast's context,
        // recomputes navigation bar state and force-refreshes the cached screenWidth variants,
        // screenHeight, screen and mWidthPixels. The map is discarded; only the cache updates
        // matter. pixelRatio, status bar, cutout top and the memoized bar heights are left as they
        // were.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), WINDOW_FLOD_ACTION)) {
                    RVLogger.d("WindowInfoFieldGroup", "ApiTimeStatistics_AppSettingFieldGroup.onReceive");
                    DisplayMetricsCompat.DisplayMetricsWrapper displayMetrics = DisplayMetricsCompat.getDisplayMetrics(context);
                    mDisplayMetrics = displayMetrics;


                    Map<String, Object> topWindowCache = new HashMap<String, Object>();
                    initBar(context, true);
                    initScreenModel(context, true, topWindowCache, true);
                    initScreenHeight(context, true, topWindowCache);
                    initScreen(context, true, topWindowCache);
                    initScreenWidth(context, true);
                }
            }
        };

    }

    /**
     * Returns the instance's own set rather than a copy, so changes made by callers show up here.
     */
    @Override
    public Set<String> getFieldNames() {
        return setGroup;
    }

    /**
     * Double-checked on the static flag, so only the first call in the process registers a
     * receiver. The flag is set before registration, which also makes getDisplayMetricsWrapper
     * start reusing stored metrics.
     */
    private void init(Context context) {
        if (isInit) {
            return;
        }
        synchronized (this) {
            if (isInit) {
                return;
            }
            isInit = true;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        //注册Broadcast检测屏幕变化
        RVLogger.d("WindowInfoFieldGroup", "ApiTimeStatistics_AppSettingFieldGroup.init");
        IntentFilter appStartFilter = new IntentFilter(WINDOW_FLOD_ACTION);
        manager.registerReceiver(mBroadcastReceiver, appStartFilter);
    }
}
