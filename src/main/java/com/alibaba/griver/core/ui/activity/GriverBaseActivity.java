/*
 * Hosts a mini-app inside an Android FragmentActivity. onCreate checks the launch intent's start
 * bundle, sets the screen orientation and builds an ActivityHelper whose app context is a
 * NebulaAppContext bound to this layout's fragment and tab containers. Later lifecycle, input and
 * result callbacks go to that helper and then to an ActivityHelperExtension obtained through
 * RVProxy, but only after the normal launch path has set mActivityHelper. Nested subclasses give
 * fixed activity classes: Lite variants bind an IPC server service, Main plays close animations,
 * and Back variants also set the task description and bring keep-alive apps to the front. The
 * restricted-screen, transparent and background-color fields are shared state that resizeActivity
 * and addFullView read to size and color the window.
 */
package com.alibaba.griver.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.griver.api.activity.GriverActivityRestoreExtension;
import com.alibaba.griver.api.common.activity.ActivityHelperExtension;
import com.alibaba.griver.api.ui.splash.GriverSplashFragmentExtension;
import com.alibaba.griver.base.R;
import com.alibaba.griver.base.common.action.GriverInterceptBackEventExtension;
import com.alibaba.griver.base.common.action.GriverSplashBackButtonVisibilityExtension;
import com.alibaba.griver.base.common.adapter.ImageListener;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alibaba.griver.base.common.monitor.MonitorMap;
import com.alibaba.griver.base.common.utils.ImageUtils;
import com.alibaba.griver.base.resource.appcenter.GriverAppCenter;
import com.alibaba.griver.base.stagemonitor.GriverStageMonitor;
import com.alibaba.griver.base.stagemonitor.GriverStageMonitorManager;
import com.alibaba.griver.base.stagemonitor.impl.GriverFullLinkStageMonitor;
import com.alibaba.griver.base.stagemonitor.impl.GriverKeepAliveFullLinkStageMonitor;
import com.alibaba.griver.base.utils.LanguageUtils;
import com.alibaba.griver.core.keepalive.KeepAliveAppManager;
import com.alibaba.griver.core.kernel.ipc.server.IpcMsgServerService;
import com.alibaba.griver.core.ui.NebulaAppContext;
import com.alibaba.griver.core.utils.DiagnosticToolUtils;
import com.alibaba.griver.core.utils.WebViewUtils;
import com.alibaba.griver.ui.splash.GriverSplashView;
import com.alibaba.griver.ui.splash.LoadingView;
import com.alibaba.griver.ui.splash.SplashFragment;
import com.alibaba.griver.ui.splash.SplashLoadingView;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;


import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ConfigurationCallback so the theme manager, once registered in onCreate, can call
 * onConfigurationChanged(Configuration, UiMode) and refresh the background colors.
 */
@SuppressLint("Registered")
public class GriverBaseActivity extends FragmentActivity implements ConfigurationCallback {

    /**
     * Created only on the normal launch path of onCreate. It stays null when the activity finishes
     * for a restore, a bad intent or an unset proxy, and every forwarder below checks it first.
     */
    protected ActivityHelper mActivityHelper;
    /**
     * Set in onCreate right after mActivityHelper, so forwarders that check only the helper rely
     * on both being set together. dispatchTouchEvent checks this field directly instead.
     */
    protected ActivityHelperExtension mActivityHelperExtension;
    /**
     * 受限屏幕
     */
    public boolean restrictedScreens = false;
    /**
     * 部分屏幕适配、元素自适应等问题,这里限制小程序最大宽度 , 设置 -1 代表无限制
     */
    public double minAspectRatio = -1;
    /**
     * 受限屏幕开关,留给具体的业务方设置
     */
    public boolean enableRestrictedScreens = true;

    /**
     * Three Lite subclasses kept in an array so a caller can pick an activity class by index. All
     * three share Lite's behavior.
     */
    public static Class[] ACTIVITY_CLASSES = new Class[]{
            Lite1.class,
            Lite2.class,
            Lite3.class
    };

    /**
     * Six Back subclasses with identical behavior. canRemoveTask compares a task's base activity
     * by class name, so each distinct class is matched to its own task.
     */
    public static Class[] ACTIVITY_BACK_CLASSES = new Class[]{
            Back1.class,
            Back2.class,
            Back3.class,
            Back4.class,
            Back5.class,
            Back6.class
    };

    /**
     * When no server channel is registered yet, starts IpcMsgServerService and binds to it, so the
     * channel is registered once the connection arrives.
     */
    public static class Lite extends GriverBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skipping when a channel already exists avoids starting and binding the service again
            // on every Lite launch.
            if (IpcChannelManager.getInstance().getServerChannel() == null) {
                Intent intent = new Intent();
                intent.setClass(this, IpcMsgServerService.class);
                // The service is started before it is bound, so it runs as a started service and
                // is not tied only to this binding.
                startService(intent);
                ServiceConnection conn = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        RVLogger.d("GriverBaseActivity", "onServiceConnected " + name + "");
                        // The binder is wrapped as an IIpcChannel proxy and stored in
                        // IpcChannelManager, which the null check above reads on later creates.
                        IpcChannelManager.getInstance().registerServerChannel(IIpcChannel.Stub.asInterface(service));
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Clearing the channel on disconnect lets the next Lite onCreate start and
                        // bind the service again.
                        IpcChannelManager.getInstance().unRegisterServerChannel();
                    }
                };
                // Flags of 0 leave out BIND_AUTO_CREATE, so the binding connects only to a running
                // service, which the startService call above provides.
                bindService(intent, conn, 0);
            }
        }
    }

    public static class Lite1 extends Lite {

    }

    public static class Lite2 extends Lite {

    }

    public static class Lite3 extends Lite {

    }

    /**
     * Plays the close enter and exit animations after both finish paths. overridePendingTransition
     * is called after the finish call so that it applies to that closing transition.
     */
    public static class Main extends GriverBaseActivity {
        @Override
        public void finish() {
            super.finish();
            overridePendingTransition(R.anim.griver_core_app_close_enter_left_in,
                    R.anim.griver_core_app_close_exit_right_out);
        }

        @Override
        public void finishAndRemoveTask() {
            super.finishAndRemoveTask();
            overridePendingTransition(R.anim.griver_core_app_close_enter_left_in,
                    R.anim.griver_core_app_close_exit_right_out);
        }
    }

    /**
     * Variant whose finish also removes its task and whose close animation can be turned off
     * through the app's scene params.
     */
    public static class Back extends GriverBaseActivity {

        /**
         * Set on the UI thread once the logo has loaded and the recents title and icon are
         * applied. Until then, each onResume repeats the app lookup and the image load.
         */
        public boolean taskDescriptionSet = false;

        @Override
        public void finish() {
            // Defaults to true, so the animation plays when there is no helper, no app or no
            // show_finish_anim key. Only an explicit false picks the empty transition.
            boolean showFinishAnim = true;
            if (mActivityHelper != null) {
                App app = mActivityHelper.getApp();
                if (app != null) {
                    Bundle bundle = app.getSceneParams();
                    showFinishAnim = BundleUtils.getBoolean(bundle, "show_finish_anim", true);
                }
            }
            super.finish();
            if (showFinishAnim) {
                overridePendingTransition(R.anim.griver_core_app_close_enter_left_in,
                        R.anim.griver_core_app_close_exit_right_out);
            } else {
                // Passing 0 for both animation ids turns the transition off.
                overridePendingTransition(0, 0);
            }
            // super.finish runs the base finish, which notifies the helper and may remove the task
            // itself. This call then removes the task in every case, and the catch logs instead of
            // crashing where the API throws.
            try {
                finishAndRemoveTask();
            } catch (Throwable e) {
                GriverLogger.w("GriverBaseActivity",
                        "low android version not support this api: finishAndRemoveTask");
            }
        }

        @Override
        public void finishAndRemoveTask() {
            // Same scene-param lookup as in finish, repeated because this method is also reached
            // directly, not only from finish.
            boolean showFinishAnim = true;
            if (mActivityHelper != null) {
                App app = mActivityHelper.getApp();
                if (app != null) {
                    Bundle bundle = app.getSceneParams();
                    showFinishAnim = BundleUtils.getBoolean(bundle, "show_finish_anim", true);
                }
            }
            // The base version notifies the helper before the framework removes the task.
            super.finishAndRemoveTask();
            if (showFinishAnim) {
                overridePendingTransition(R.anim.griver_core_app_close_enter_left_in,
                        R.anim.griver_core_app_close_exit_right_out);
            } else {
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mActivityHelper != null) {
                App app = mActivityHelper.getApp();
                if (app != null) {
                    // The keep-alive monitor token is derived from the app, so a resumed
                    // kept-alive instance restarts its own full-link stage monitor. When no
                    // monitor is found there is nothing to restart.
                    String monitorToken = GriverKeepAliveFullLinkStageMonitor.getMonitorToken(app);
                    GriverKeepAliveFullLinkStageMonitor keepAliveFullLinkStageMonitor = (GriverKeepAliveFullLinkStageMonitor) GriverStageMonitorManager.getInstance().getStageMonitor(monitorToken);
                    if (keepAliveFullLinkStageMonitor != null) {
                        keepAliveFullLinkStageMonitor.restart();
                    }
                    if (!taskDescriptionSet) {
                        final AppModel model = GriverAppCenter.queryAppInfo(app.getAppId(), app.getAppVersion());
                        // Without app info there is no logo or name to show, so the method
                        // returns. This also skips the move-to-front call below for this resume.
                        if (model == null || model.getAppInfoModel() == null) {
                            return;
                        }
                        // The logo loads asynchronously. The callback posts setTaskDescription and
                        // the flag update through runOnUiThread rather than assuming which thread
                        // it runs on.
                        ImageUtils.loadImage(model.getAppInfoModel().getLogo(), new ImageListener() {
                            @Override
                            public void onImage(final Bitmap bitmap) {
                                Back.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Back.this.setTaskDescription(new ActivityManager.TaskDescription(model.getAppInfoModel().getName(), bitmap));
                                        taskDescriptionSet = true;
                                    }
                                });
                            }
                        });
                    }

                    // Asks the keep-alive manager to move the alive activity for this app id and
                    // start token to the front. This runs on every resume that gets past the
                    // app-info check.
                    KeepAliveAppManager.getInstance().moveFromTaskToFrontAliveActivityByAppId(app.getAppId(), app.getStartToken());
                }
            }
        }
    }

    public static class Back1 extends Back {

    }

    public static class Back2 extends Back {

    }

    public static class Back3 extends Back {

    }

    public static class Back4 extends Back {

    }

    public static class Back5 extends Back {

    }

    public static class Back6 extends Back {

    }

    /**
     * Has three outcomes. A saved state hands the restore to an extension and finishes. A missing
     * start bundle reports an error and finishes. A proper launch builds the helper and the
     * window, and only this path sets mActivityHelper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        GriverLogger.d("GriverBaseActivity", "onCreate#start, savedInstanceState: " + savedInstanceState);

        // On API 29 the saved bundle's class loader is replaced with the activity's own before
        // super.onCreate unparcels it, so this app's Parcelable classes can be resolved.
        if (savedInstanceState != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            GriverLogger.d("GriverBaseActivity", "GriverBaseActivity#onCreate, app comes into the foreground from the background"
                    + ", classloader=" + savedInstanceState.getClassLoader());
            savedInstanceState.setClassLoader(getClassLoader());
        }

        // A BadParcelableException thrown while restoring state is logged and swallowed, so the
        // branches below still run.
        try {
            super.onCreate(savedInstanceState);
        } catch (BadParcelableException e) {
            GriverLogger.w("GriverBaseActivity", "GriverBaseActivity#onCreate, catch exception: " + e.toString());
        }
        // The launcher places a StartClientBundle under ariverStartBundle. Whether it and its
        // startParams are present decides if this is a valid launch.
        StartClientBundle startClientBundle = BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
        // A non-empty saved state is not rebuilt here. It goes to GriverActivityRestoreExtension
        // with the app id and startup params that onSaveInstanceState wrote, and the activity
        // finishes. An empty saved bundle falls through to the launch checks.
        if (savedInstanceState != null && savedInstanceState.size() > 0) {
            //recover from snapshot
            String savedAppId = savedInstanceState.getString("RESTORE_APPID");
            Bundle savedStartupParams = savedInstanceState.getBundle("RESTORE_STARTUP_PARAMS");
            // Every RVProxy use here is guarded by sHasSetupProxy. Without a proxy the activity
            // only finishes.
            if (RVProxy.sHasSetupProxy) {
                MonitorMap.Builder builder = new MonitorMap.Builder();
                builder.message("Open the app by restore");
                GriverMonitor.error("mini_open_app_exception", "GriverAppContainer", builder.build());
                RVProxy.get(GriverActivityRestoreExtension.class).restore(this, savedAppId, savedStartupParams);
            }
            finish();
        } else if (startClientBundle == null || startClientBundle.startParams == null) {
            if (RVProxy.sHasSetupProxy) {
                MonitorMap.Builder builder = new MonitorMap.Builder();
                builder.message("Open the app without using the correct interface");
                GriverMonitor.error("mini_open_app_exception", "GriverAppContainer", builder.build());
            }
            finish();
        } else {
            // The launch path needs proxy-provided extensions below, so without them it finishes
            // and returns at once.
            if (!RVProxy.sHasSetupProxy) {
                finish();
                return;
            }
            try {
                // For example, "landscape" locks landscape and "auto" leaves orientation to the
                // system. Anything else, including a missing key that defaults to "portrait",
                // locks portrait.
                String screenOrientation = BundleUtils.getString(startClientBundle.startParams, "screenOrientation", "portrait");
                switch (screenOrientation) {
                    case "landscape":
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case "auto":
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                    default:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Throwable e) {
                GriverLogger.e("GriverBaseActivity", "GriverBaseActivity#onCreate, setRequestedOrientation failed", e);
            }
            // createAppContext is overridden so the app renders into fragment_container and
            // tab_container. setupParams reads the intent, and the layout holding those ids is set
            // before the helper's onCreate runs.
            mActivityHelper = new ActivityHelper(this) {
                @Override
                public AppContext createAppContext(App app, FragmentActivity activity) {
                    return new NebulaAppContext((AppNode) app, GriverBaseActivity.this, R.id.fragment_container, R.id.tab_container);
                }
            };
            mActivityHelper.setupParams(getIntent());
            setContentView(R.layout.griver_layout_base_activity);
            // The theme manager is keyed by the start token as a string, and onDestroy removes the
            // same key. Registering this activity routes UiMode changes to addFullView.
            GriverThemeManager.addThemeManager(String.valueOf(startClientBundle.startToken));
            GriverThemeManager.getThemeManager().addConfigurationCallback(this);
            mActivityHelper.onCreate();

            // The lookup that passes true is tested for null, so the back-button update runs only
            // when a visibility extension is provided.
            if (RVProxy.get(GriverSplashBackButtonVisibilityExtension.class, true) != null) {
                updateSplashBackButtonVisibility((AppNode) mActivityHelper.getApp());
            }

            // Window options come from the launch extras, with isTransparent defaulting to false.
            // addFullView treats a containerBackgroundColor of 0 as no custom color.
            Bundle windowParam = getIntent().getExtras();
            this.transparent = BundleUtils.getBoolean(windowParam, "isTransparent", false);
            containerBackgroundColor = BundleUtils.getInt(windowParam, "containerBackgroundColor");
            // A failure setting the soft-input mode is only logged, so a bad window param does not
            // stop creation.
            try {
                WebViewUtils.setWindowSoftInputMode(this, windowParam, transparent);
            } catch (Exception e) {
                GriverLogger.e("GriverBaseActivity", "setWindowSoftInputMode failed", e);
            }
            // Advances this app's full-link monitor to activityCreated. The splash cancel listener
            // below captures the same monitor, so a null monitor is checked in both places.
            String fullLinkMonitorToken = GriverFullLinkStageMonitor.getMonitorToken(mActivityHelper.getApp());
            final GriverFullLinkStageMonitor monitor = (GriverFullLinkStageMonitor) GriverStageMonitorManager.getInstance().getStageMonitor(fullLinkMonitorToken);
            if (monitor != null) {
                monitor.transitToNext("activityCreated");
            }
            // The extension gets the activity before its own onCreate, with the same saved state,
            // which on this path is null or empty.
            mActivityHelperExtension = RVProxy.get(ActivityHelperExtension.class);
            mActivityHelperExtension.bindActivity(this);
            mActivityHelperExtension.onCreate(savedInstanceState);

            DiagnosticToolUtils.showDiagnosticTool(this, mActivityHelper);
            // From API 28 the window's display-cutout mode is set explicitly to the default mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                getWindow().setAttributes(attributes);
            }
            // Hooks the splash loading view's cancel so a splash back-press tags the full-link
            // monitor with appCloseByBackButton. This applies only when the app is an AppNode
            // whose GriverSplashView holds a SplashFragment, and the listener is attached once
            // that fragment's loading view is initialized.
            App app = mActivityHelper.getApp();
            if (app != null && app instanceof AppNode) {
                AppNode node = (AppNode) app;
                if (node.getSplashView() != null && node.getSplashView() instanceof GriverSplashView) {
                    GriverSplashView splashView = (GriverSplashView) node.getSplashView();
                    GriverSplashFragmentExtension.AbstractSplashFragment splashFragment = splashView.getSplashFragment();
                    if (splashFragment != null && splashFragment instanceof SplashFragment) {
                        SplashFragment fragment = (SplashFragment) splashFragment;
                        fragment.loadingViewInitListener = new SplashFragment.OnLoadingViewInitListener() {
                            @Override
                            public void onInited(LoadingView loadingView) {
                                if (loadingView != null && loadingView instanceof SplashLoadingView) {
                                    SplashLoadingView splashLoadingView = (SplashLoadingView) loadingView;
                                    splashLoadingView.setOnCancelListener(new LoadingView.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            if (monitor != null) {
                                                monitor.addParam("appCloseType", "appCloseByBackButton");
                                            }
                                        }
                                    });
                                }
                            }
                        };
                    }
                }
            }
            GriverLogger.d("GriverBaseActivity", "onCreate#end, savedInstanceState: " + savedInstanceState);
        }
    }

    /**
     * Asks the visibility extension for an int visibility for this app and applies it to the
     * splash fragment's back button. Does nothing for a null node, or when the splash view or
     * fragment has another type.
     */
    public final void updateSplashBackButtonVisibility(AppNode node) {
        if (node == null) {
            return;
        }
        GriverSplashBackButtonVisibilityExtension extension = RVProxy.get(GriverSplashBackButtonVisibilityExtension.class);
        int visibility = extension.getVisibility(node);
        if (node.getSplashView() != null && node.getSplashView() instanceof GriverSplashView) {
            GriverSplashView splashView = (GriverSplashView) node.getSplashView();
            GriverSplashFragmentExtension.AbstractSplashFragment splashFragment = splashView.getSplashFragment();
            if (splashFragment != null && splashFragment instanceof SplashFragment) {
                SplashFragment fragment = (SplashFragment) splashFragment;
                fragment.setBackButtonVisibility(visibility);
            }
        }
    }

    /**
     * super runs first so its entries stay in the bundle. App id, startup params and scene params
     * go under the RESTORE_ keys, of which onCreate's restore path reads back only the id and
     * startup params. Nothing is added when no app exists.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GriverLogger.d("GriverBaseActivity", String.format("onSaveInstanceState#start, outState: %s", outState));
        if (mActivityHelper != null && mActivityHelper.getApp() != null) {
            App app = mActivityHelper.getApp();
            outState.putString("RESTORE_APPID", app.getAppId());
            outState.putBundle("RESTORE_STARTUP_PARAMS", app.getStartParams());
            outState.putBundle("RESTORE_SCENE_PARAMS", app.getSceneParams());
        }
        GriverLogger.d("GriverBaseActivity", String.format("onSaveInstanceState#end, outState: %s", outState));
    }

    /**
     * Unregisters the theme callback and removes the theme manager under the start-token key used
     * in onCreate, then destroys the helper and the extension. All of this is skipped when
     * onCreate never created the helper.
     */
    @Override
    public void onDestroy() {
        GriverLogger.d("GriverBaseActivity", "onDestroy#start");
        if (mActivityHelper != null) {
            GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
            GriverThemeManager.removeThemeManager(String.valueOf(mActivityHelper.getApp().getStartToken()));
            mActivityHelper.onDestroy();
            mActivityHelperExtension.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Forwards to the helper, then the extension, after the framework's own stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        GriverLogger.d("GriverBaseActivity", "onStop#start");
        if (mActivityHelper != null) {
            mActivityHelper.onStop();
            mActivityHelperExtension.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GriverLogger.d("GriverBaseActivity", "onResume#start");
        if (mActivityHelper != null) {
            mActivityHelper.onResume();
            mActivityHelperExtension.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GriverLogger.d("GriverBaseActivity", "onPause#start");
        if (mActivityHelper != null) {
            mActivityHelper.onPause();
            mActivityHelperExtension.onPause();
        }
    }

    /**
     * Notifies the helper and extension first. It then removes the whole task when canRemoveTask
     * allows it, and otherwise does a plain finish so other activities in the task survive.
     */
    @Override
    public void finish() {
        GriverLogger.d("GriverBaseActivity", "finish#start");
        if (mActivityHelper != null) {
            mActivityHelper.finish();
            mActivityHelperExtension.finish();
        }
        if (canRemoveTask(this)) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Lets the helper react to task removal before the framework removes the task. This is reached
     * from finish or by a direct call.
     */
    @Override
    public void finishAndRemoveTask() {
        if (mActivityHelper != null) {
            mActivityHelper.finishAndRemoveTask();
        }
        super.finishAndRemoveTask();
    }

    /**
     * The extension sees each touch, but its result is ignored. The framework's own dispatch
     * decides the return value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mActivityHelperExtension != null) {
            mActivityHelperExtension.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Only the helper hears user-leave hints and, below, user interactions. The extension is not
     * told about either.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        GriverLogger.d("GriverBaseActivity", "onUserLeaveHint#start");
        if (mActivityHelper != null) {
            mActivityHelper.onUserLeaveHint();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GriverLogger.d("GriverBaseActivity",
                String.format("onActivityResult#start, requestCode: %s, resultCode: %s, data: %s", requestCode, resultCode, data));
        if (mActivityHelper != null) {
            mActivityHelper.onActivityResult(requestCode, resultCode, data);
            mActivityHelperExtension.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GriverLogger.d("GriverBaseActivity", String.format("onNewIntent#start, intent: %s", intent));
        if (mActivityHelper != null) {
            mActivityHelper.onNewIntent(intent);
            mActivityHelperExtension.onNewIntent(intent);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        GriverLogger.d("GriverBaseActivity", "onUserInteraction#start");
        if (mActivityHelper != null) {
            mActivityHelper.onUserInteraction();
        }
    }

    /**
     * Reapplies the app language and the restricted-screen width before forwarding, since a
     * rotation or resize changes the display metrics that resizeActivity compares.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.updateAppLanguage(this);
        resizeActivity();
        GriverLogger.d("GriverBaseActivity", String.format("onConfigurationChanged#start, newConfig: %s", newConfig));
        if (mActivityHelper != null) {
            mActivityHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GriverLogger.d("GriverBaseActivity", String.format("onRequestPermissionsResult#start, requestCode: %s, permissions: %s, grantResults: %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)));
        if (mActivityHelper != null) {
            mActivityHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
            mActivityHelperExtension.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns null until the helper exists, which covers every path where onCreate finished early.
     */
    public App getCurrentApp() {
        return mActivityHelper == null ? null : mActivityHelper.getApp();
    }

    /**
     * Returns the URI of the app's active page, or null when there is no helper, app or active
     * page.
     */
    public String getCurrentUri() {
        if (mActivityHelper == null) return null;
        App app = mActivityHelper.getApp();
        if (app != null && app.getActivePage() != null) {
            return app.getActivePage().getPageURI();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        GriverLogger.d("GriverBaseActivity", String.format("onKeyDown#start, keyCode: %s, event: %s", keyCode, event));
        if (mActivityHelper != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A back key is consumed when an intercept extension is registered and its
                // intercept returns true. isRegister uses the null-returning lookup, while the
                // intercept call uses the plain lookup.
                GriverInterceptBackEventExtension interceptBackEventHanle = RVProxy.get(GriverInterceptBackEventExtension.class, true);
                boolean isRegister = interceptBackEventHanle != null;
                boolean isIntercept = RVProxy.get(GriverInterceptBackEventExtension.class).intercept((AppNode) mActivityHelper.getApp());
                if (isRegister && isIntercept) {
                    GriverLogger.d("GriverBaseActivity", String.format("onKeyDown, isRegister: %s, isIntercept: %s", isRegister, isIntercept));
                    return true;
                } else if (mActivityHelper.getApp() != null && (mActivityHelper.getApp().isFirstPage() || mActivityHelper.getApp().getActivePage() == null)) {
                    final String NOTIFY_MONITOR_TOKEN_PREFIX = "full_link";
                    // Example: prefix full_link, app id A and start token 7 give the token
                    // full_linkA7. Here it is built by concatenation, while onCreate asks
                    // GriverFullLinkStageMonitor.getMonitorToken.
                    String fullLinkMonitorToken = NOTIFY_MONITOR_TOKEN_PREFIX + mActivityHelper.getApp().getAppId() + mActivityHelper.getApp().getStartToken();
                    GriverStageMonitor monitor = GriverStageMonitorManager.getInstance().getStageMonitor(fullLinkMonitorToken);
                    if (monitor != null) {
                        monitor.addParam("appCloseType", "appCloseByKeyCodeBack");
                    }

                }
            }
            // Once the helper exists, every key, back included, goes to it and its result is
            // returned. super sees keys only before that.
            return mActivityHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setEnableRestrictedScreens(boolean enableRestrictedScreens) {
        this.enableRestrictedScreens = enableRestrictedScreens;
    }

    /**
     * The new values take effect on the next resizeActivity, which runs on configuration change.
     * Because resizeActivity ignores ratios below 1, the default of -1 leaves the width
     * unrestricted.
     */
    public void setRestrictedScreens(boolean restrictedScreens, double minAspectRatio) {
        this.restrictedScreens = restrictedScreens;
        this.minAspectRatio = minAspectRatio;
    }

    public boolean isEnableRestrictedScreens() {
        return enableRestrictedScreens;
    }

    /**
     * Narrows the window so that height divided by width is at least minAspectRatio, and only when
     * all three flags allow it. Example: widthPixels 2000 and heightPixels 1200 with a ratio of
     * 1.5 give 0.6 < 1.5, so the width becomes 1200 / 1.5 = 800. A 1080x2340 display gives about
     * 2.17 and stays MATCH_PARENT.
     */
    public void resizeActivity() {
        if (restrictedScreens && minAspectRatio >= 1 && enableRestrictedScreens) {
            // Window attributes are changed on the UI thread. Any failure is logged and reported
            // together with the ratio instead of being thrown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int width = metrics.widthPixels;
                        int heigh = metrics.heightPixels;
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        // Both sizes are reset to MATCH_PARENT first, so a display that now meets
                        // the ratio drops a width narrowed earlier.
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                        if (heigh * 1.0f / (width * 1.0f) < minAspectRatio) {
                            attributes.width = (int) (heigh / minAspectRatio);
                        }
                        getWindow().setAttributes(attributes);
                    } catch (Throwable e) {
                        GriverLogger.w("GriverBaseActivity", e.getMessage());
                        Map<String, String> map = new HashMap<>();
                        map.put("minAspectRatio", String.valueOf(minAspectRatio));
                        GriverMonitor.commonException("restricted_screens_error", "GriverAppContainer", "-100", e.getMessage(), map);
                    }
                }
            });

        }
    }

    /**
     * Returns false only when a running task whose base is this exact activity class holds more
     * than one activity. A missing context or service, or no matching task, gives true.
     */
    public final boolean canRemoveTask(Activity activity) {
        if (RVProxy.get(RVEnvironmentService.class).getApplicationContext() == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }

        // only the first task whose base activity is this class decides
        List<ActivityManager.RunningTaskInfo> appTask = manager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : appTask) {
            if (task.baseActivity != null && TextUtils.equals(activity.getClass().getName(),
                    task.baseActivity.getClassName())) {
                RVLogger.d("AriverInt:BaseAppContext", "canRemoveTask found RunningTaskInfo: " + task);
                // Example: a matching task holding 2 activities returns false, so finish falls
                // back to a plain finish and the other activity stays.
                if (task.numActivities > 1) {
                    RVLogger.d("AriverInt:BaseAppContext", "canRemoveTask remove task because have another activity!");
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Theme manager callback registered in onCreate. The UiMode argument is not read, because
     * addFullView reloads its colors through DayNightResUtil.
     */
    @Override
    public void onConfigurationChanged(Configuration config, UiMode uiMode) {
        addFullView();
    }

    /**
     * Does nothing when the view with rl_griver_root is absent, as on the early-finish paths of
     * onCreate.
     */
    public final void setRootBackgroundColor(int color) {
        View rootView = findViewById(R.id.rl_griver_root);
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * Does nothing for transparent windows. In dark mode (darkMode start param true), the root
     * gets containerBackgroundColor when it is non-zero and the day/night container color
     * otherwise, while the window and navigation bar always take the day/night color. Outside dark
     * mode only a non-zero containerBackgroundColor is applied.
     */
    public void addFullView() {
        if (!transparent) {
            boolean isDarkMode = mActivityHelper != null && mActivityHelper.getApp() != null
                    && BundleUtils.getBoolean(mActivityHelper.getApp().getStartParams(), "darkMode", false);
            if (isDarkMode) {
                int color = DayNightResUtil.getColor(this, R.color.griver_container_background_color, R.color.griver_container_background_color_night);
                setRootBackgroundColor(containerBackgroundColor != 0 ? containerBackgroundColor : color);
                DayNightResUtil.setWindowAndNavBarColor(this, DayNightResUtil.getColor(this, R.color.griver_container_background_color, R.color.griver_container_background_color_night));
            } else {
                if (containerBackgroundColor != 0) {
                    setRootBackgroundColor(containerBackgroundColor);
                }
            }
        }
    }

    /**
     * Set from isTransparent in onCreate. When true, addFullView leaves every background
     * untouched.
     */
    public boolean transparent;
    /**
     * Zero means no custom color, so addFullView either falls back to the theme color or leaves
     * the root as it is.
     */
    public int containerBackgroundColor;
}
