/*
 * Connects a hosting FragmentActivity to a mini-app's AppNode and relays the activity's lifecycle,
 * key, result, permission and intent callbacks to that app. setupParams must run before onCreate:
 * it reads the StartClientBundle from the launch intent, applies window flags and enter
 * animations, and records the start token. onCreate either reuses an already-initialised app found
 * by that token or starts a new one, binds it to the context built by createAppContext, and acts
 * on the bundle's start action. In the main process it also registers an IPC channel under the
 * app's token, which doCommonDestroy removes during its single teardown.
 */
package com.alibaba.griver.core.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.AppUIContext;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.activity.ActivityAnimBean;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.monitor.RVPerformanceTracker;
import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestProxy;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.activity.ActivityOnNewIntentPoint;
import com.alibaba.ariver.app.api.point.activity.ActivityOnPausePoint;
import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.app.api.ui.loading.SplashUtils;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.core.render.GriverWebRenderImpl;
import com.alibaba.griver.core.render.H5WebView;

/**
 * Subclasses supply the AppContext through createAppContext; the remaining behaviour is shared.
 */
@Keep
public abstract class FragmentHelper {
    private static final String LOG_TAG = "AriverApp:ActivityHelper";

    private FragmentActivity mActivity;
    protected AppNode mApp;
    private StartClientBundle mStartClientBundle;
    private ActivityAnimBean mActivityAnimBean;
    /**
     * Token read from the start bundle at the end of setupParams; onCreate uses it to look up a
     * quick-started app, and teardown uses it to unregister the IPC channel.
     */
    private long mStartToken;
    /**
     * Makes teardown run once, whichever of finish, finishAndRemoveTask or onDestroy reaches
     * doCommonDestroy first.
     */
    private boolean mAlreadyDoDestroyed = false;
    private boolean mCloseAllAnim;
    protected AppUIContext mAppContext;
    /**
     * True when the intent carried FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, which suppresses the enter
     * animation in handleStartParams.
     */
    private boolean mOnCreateWithIllegalState;

    public abstract AppContext createAppContext(App app, FragmentActivity activity);

    public FragmentHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public App getApp() {
        return mApp;
    }

    public StartClientBundle getStartClientBundle() {
        return mStartClientBundle;
    }

    /**
     * Hook for setupParams: returning false makes a missing start bundle throw
     * IllegalStateException, while an override returning true lets setup return quietly, after
     * which onCreate does nothing.
     */
    public boolean handleStartClientBundleNull() {
        return false;
    }

    private void handleStartParams() {
        GriverLogger.d(LOG_TAG, "NebulaActivity.onCreate handleStartParams start");
        // Android throws if a window feature is requested after content is set, so the failure is
        // logged and start-up continues.
        try {
            mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable e) {
            GriverLogger.w(LOG_TAG, "requestWindowFeature error: ", e);
        }
        String snapshot = BundleUtils.getString(mStartClientBundle.startParams, "snapshot");
        // FLAG_SECURE keeps the window out of screenshots and recent-task thumbnails.
        if ("NO".equalsIgnoreCase(snapshot)) {
            GriverLogger.d(LOG_TAG, "not allowed to task snapshot " + snapshot);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        boolean fullScreen =
                BundleUtils.getBoolean(mStartClientBundle.startParams, "fullscreen", false);
        if (fullScreen) {
            mActivity.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        boolean fromRestart =
                BundleUtils.getBoolean(mStartClientBundle.startParams, "isRestart", false);
        mCloseAllAnim = BundleUtils.getBoolean(mStartClientBundle.startParams, "closeAllActivityAnimation", false);
        mActivityAnimBean = BundleUtils.getParcelable(mStartClientBundle.sceneParams,
                "ariverActivityAnimBean");
        GriverLogger.d(LOG_TAG, "onCreate with animBean: " + mActivityAnimBean);
        // On a restart the enter animation is dropped. With a bean of enter=A and exit=B, enter
        // becomes 0 and the else-if below calls overridePendingTransition(0, B); without a bean,
        // no transition is played at all.
        if (fromRestart) {
            GriverLogger.d(LOG_TAG, "onCreate disable animBean fromRestart.");
            if (mActivityAnimBean != null) {
                mActivityAnimBean.enter = 0;
            } else {
                mActivity.overridePendingTransition(0, 0);
            }
        }
        // Closing all animations or a launch from history wins over any bean animation.
        if (mCloseAllAnim || mOnCreateWithIllegalState) {
            mActivity.overridePendingTransition(0, 0);
        } else if (mActivityAnimBean != null) {
            mActivity.overridePendingTransition(mActivityAnimBean.enter, mActivityAnimBean.exit);
        }
        GriverLogger.d(LOG_TAG, "onCreate handleStartParams done.");
    }

    /**
     * Synchronized together with the flag, so concurrent callers perform the teardown only once.
     */
    public synchronized void doCommonDestroy() {
        if (mAlreadyDoDestroyed) {
            return;
        }
        // The flag is set before the null check, so a helper whose app never started is still
        // marked destroyed and is not retried.
        mAlreadyDoDestroyed = true;
        if (mApp == null) {
            GriverLogger.w(LOG_TAG, "doCommonDestroy but mApp == null!");
            return;
        }
        // Exit animation priority: the scene's custom-animation flag (fade out) comes first, then
        // closeAllActivityAnimation, then the bean's pop animation if it asks for one.
        if (BundleUtils.getBoolean(mApp.getSceneParams(), "closeActivityWithCustomAnimation", false)) {
            mActivity.overridePendingTransition(0, android.R.anim.fade_out);
        } else if (mCloseAllAnim) {
            mActivity.overridePendingTransition(0, 0);
        } else if (mActivityAnimBean != null && mActivityAnimBean.needPopAnim) {
            mActivity.overridePendingTransition(
                    mActivityAnimBean.popEnter, mActivityAnimBean.popExit);
        }
        IpcChannelManager.getInstance().unRegisterClientChannel(mStartToken);
        // A live app exits only when it has no children left. An app that is already destroyed
        // instead has its UI context destroyed.
        if (mApp != null && !mApp.isDestroyed()) {
            int childCount = mApp.getChildCount();
            GriverLogger.w(LOG_TAG, "doCommonDestroy force mApp.destroy with count: " + childCount);
            if (childCount == 0) {
                mApp.exit();
            }
        } else {
            mAppContext.destroy();
        }
    }

    /**
     * Runs only the shared teardown and does not call the activity's own finish.
     */
    public void finish() {
        doCommonDestroy();
    }

    public void finishAndRemoveTask() {
        doCommonDestroy();
    }

    /**
     * Sets only the transition for leaving the task; the app itself is not paused or destroyed
     * here.
     */
    public void moveTaskToBack() {
        if (mCloseAllAnim) {
            mActivity.overridePendingTransition(0, 0);
        } else if (mActivityAnimBean != null && mActivityAnimBean.needPopAnim) {
            mActivity.overridePendingTransition(mActivityAnimBean.popEnter, mActivityAnimBean.popExit);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mApp == null) {
            GriverLogger.d(LOG_TAG, "onActivityResult but mApp == null!");
            return;
        }
        // The result goes to the active page when there is one, so that page's extensions receive
        // it; otherwise it goes to the app node.
        Node node = mApp;
        if (mApp.getActivePage() != null) {
            node = mApp.getActivePage();
        }
        ExtensionPoint.as(ActivityResultPoint.class).node(node).create().onActivityResult(requestCode, resultCode, data);
    }


    public void onConfigurationChanged(Configuration newConfig) {
        GriverLogger.d(LOG_TAG, "onConfigurationChanged: " + newConfig);
        if (mApp != null) {
            mApp.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        // A null bundle here means setupParams threw or handleStartClientBundleNull accepted the
        // missing bundle.
        if (mStartClientBundle == null) {
            GriverLogger.w(LOG_TAG, "onCreate but mStartClientBundle == null! do nothing!");
            return;
        }
        RVTraceUtils.traceBeginSection("RV_ActivityHelper_onCreate");
        mApp = (AppNode) RVProxy.get(AppManager.class).findAppByToken(mStartToken);
        // An app that was started ahead of the activity under the same token and is already
        // initialised is reused instead of being started a second time.
        if (mApp != null && mApp.isInited()) {
            GriverLogger.d(LOG_TAG, "onCreate find quickStarted app! " + mApp + " appId from Param: " + BundleUtils.getString(mApp.getStartParams(), "appId"));
        } else {
            mApp = (AppNode) RVProxy.get(AppManager.class).startApp(mStartClientBundle.appId,
                    mStartClientBundle.startParams, mStartClientBundle.sceneParams);
        }
        mAppContext = (AppUIContext) createAppContext(mApp, mActivity);
        RVProxy.get(RVPerformanceTracker.class).init("RV_APP_STARTUP", mApp.getAppId(), mStartToken, mApp.getStartUrl());
        mApp.bindContext(mAppContext);
        EntryInfo entryInfo = BundleUtils.getParcelable(mApp.getSceneParams(), "entryInfo");
        // SHOW_LOADING and SHOW_ERROR only update the splash view. The app itself is started only
        // for DIRECT_START.
        switch (mStartClientBundle.startAction) {
            case SHOW_LOADING:
                if (mAppContext.getSplashView() != null) {
                    mAppContext.getSplashView().showLoading(entryInfo);
                }
                break;
            case SHOW_ERROR:
                // The error code and message come from the scene params that were prepared before
                // launch.
                String prepareExceptionCode = BundleUtils.getString(mApp.getSceneParams(), "prepareExceptionCode");
                String prepareTopException = BundleUtils.getString(mApp.getSceneParams(), "prepareExceptionMessage");
                if (mAppContext.getSplashView() != null) {
                    mAppContext.getSplashView().showError(prepareExceptionCode, prepareTopException, null);
                }
                break;
            case DIRECT_START:
                if (SplashUtils.useSuperSplash(mStartClientBundle.startParams)) {
                    GriverLogger.d(LOG_TAG, " showLoading by superSplash!");
                    mAppContext.getSplashView().showLoading(entryInfo);
                }
                mApp.start();
                break;
        }
        if (ProcessUtils.isMainProcess()) {
            // lets the main process deliver messages and ask whether this container is finishing
            IpcChannelManager.getInstance().registerClientChannel(getApp().getStartToken(), new IIpcChannel.Stub() {

                @Override
                public void sendMessage(final IpcMessage message) throws RemoteException {
                    // Binder calls arrive on a binder thread, so messages are handed to the main
                    // thread before ClientMsgReceiver sees them.
                    ExecutorUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            ClientMsgReceiver.getInstance().handleMessage(message);
                        }
                    });
                }

                @Override
                public boolean isFinishing() throws RemoteException {
                    // Reports finishing when any one of these holds: teardown has run, there is no
                    // app, the app has exited, or the activity is finishing.
                    return !(!mAlreadyDoDestroyed && mApp != null && !mApp.isExited() && !mActivity.isFinishing());
                }
            });
        }
        ExtensionPoint.as(ActivityHelperOnCreateFinishedPoint.class).node(mApp).create().onActivityHelperOnCreateFinished(mApp, mActivity, mStartClientBundle);
        RVTraceUtils.traceEndSection("RV_ActivityHelper_onCreate");
    }

    public void onDestroy() {
        doCommonDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        GriverLogger.d(LOG_TAG, "onKeyDown " + keyCode);
        // Only the first back press is handled; key-repeat events with a repeat count above 0 fall
        // through and return false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            if (mApp != null) {
                // Back handling order: extensions may intercept first, then web history, then the
                // app's page stack. Returning false leaves the key to the activity.
                Boolean intercepted = ExtensionPoint.as(BackKeyDownPoint.class).node(mApp).defaultValue(false).create().intercept(mApp);
                if (intercepted != null && intercepted) {
                    return true;
                }

                Page currentPage = mApp.getActivePage();
                if (currentPage != null) {
                    Render render = currentPage.getRender();
                    if (render instanceof GriverWebRenderImpl) {
                        // deal with webview navigation
                        H5WebView webView = ((GriverWebRenderImpl) render).getH5WebView();
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;

                        } else if (webView.copyBackForwardList().getCurrentIndex() > 0) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                // The page stack is popped only when the app is not on its first page and the
                // active page is not at child index 0. At index 0 the method returns false, so the
                // activity handles the key.
                if (!mApp.isFirstPage() && mApp.getAlivePageCount() > 0) {
                    if (mApp.getActivePage() == null || mApp.getIndexOfChild(mApp.getActivePage()) > 0) {
                        return mApp.backPressed();
                    }
                }
            }
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        GriverLogger.d(LOG_TAG, "onNewIntent with intent: " + intent);
        if (mApp == null) {
            return;
        }
        // The fast restart animation plays only when the intent does not set needStartAnim to
        // false and the bean asks for a restart animation.
        boolean needAnim = intent.getBooleanExtra("needStartAnim", true);
        if (needAnim && mActivityAnimBean != null) {
            if (mActivityAnimBean.needRestartAnim) {
                mActivity.overridePendingTransition(mActivityAnimBean.enterFast,
                        mActivityAnimBean.exitFast);
            }
        }
        ExtensionPoint.as(ActivityOnNewIntentPoint.class).node(mApp).create().onNewIntent(mApp, mActivity, intent);
        Bundle extras = intent.getExtras();
        // A lite move-task intent only brings the container forward. Otherwise the app restarts
        // when the extras carry startParams; sceneParams may be null.
        if (extras != null && !intent.getBooleanExtra("IS_LITE_MOVE_TASK", false)) {
            Bundle startParams = BundleUtils.getParcelable(extras, "startParams");
            Bundle sceneParams = BundleUtils.getParcelable(extras, "sceneParams");
            if (startParams != null) {
                mApp.restart(startParams, sceneParams);
            }
        }
    }

    /**
     * Only notifies pause extensions on the active page, or on the app when no page is active. The
     * app itself is paused in onStop.
     */
    public void onPause() {
        GriverLogger.d(LOG_TAG, "onPause");
        if (mApp == null) {
            return;
        }
        Node node = mApp;
        if (mApp.getActivePage() != null) {
            node = mApp.getActivePage();
        }
        ExtensionPoint.as(ActivityOnPausePoint.class).node(node).create().onPause();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each page's embed views get the result first. The global proxy is always notified, even
        // when there is no app.
        if (mApp != null && !mApp.isDestroyed()) {
            int pageCount = mApp.getChildCount();
            for (int i = 0; i < pageCount; i++) {
                Page page = mApp.getPageByIndex(i);
                if (page.getPageContext() != null) {
                    page.getPageContext().getEmbedViewManager().onRequestPermissionResult(requestCode, permissions, grantResults);
                }
            }
        }
        RVProxy.get(RVNativePermissionRequestProxy.class).onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Resumes the app and records a resume tracking event.
     */
    public void onResume() {
        GriverLogger.d(LOG_TAG, "onResume");
        if (mApp != null) {
            mApp.resume();
            RVProxy.get(EventTracker.class).stub(mApp, "nbx_activityResume");
        }
    }

    /**
     * Stopping the activity pauses the app; onResume resumes it again.
     */
    public void onStop() {
        GriverLogger.d(LOG_TAG, "onStop");
        if (mApp != null) {
            mApp.pause();
        }
    }

    public void onUserInteraction() {
        if (mApp != null) {
            mApp.onUserInteraction();
        }
    }

    public void onUserLeaveHint() {
        if (mApp != null) {
            mApp.onUserLeaveHint();
        }
    }

    public void setupParams(Intent intent) {
        RVTraceUtils.traceBeginSection("RV_ActivityHelper_setupParams");
        try {
            if (intent == null || intent.getExtras() == null) {
                throw new IllegalStateException("onCreate intent null!!");
            }
            // Sets the class loader so the parcelable start bundle can be read back from the
            // extras.
            intent.getExtras().setClassLoader(ActivityHelper.class.getClassLoader());
            mStartClientBundle = BundleUtils.getParcelable(intent.getExtras(), "ariverStartBundle");
            mOnCreateWithIllegalState = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
            GriverLogger.d(LOG_TAG, "onCreate " + mActivity.getClass().getName() + " with " + mStartClientBundle);
            if (mStartClientBundle == null) {
                if (handleStartClientBundleNull()) {
                    GriverLogger.d(LOG_TAG, "onCreate mStartClientBundle == null, handle by handleStartClientBundleNull!");
                    return;
                } else {
                    throw new IllegalStateException("onCreate start bundle null!!");
                }
            }
            // For a complete preload the method returns before the window set-up and before
            // mStartToken is assigned, so the token keeps its previous value (0 on a new helper).
            String completePreload = BundleUtils.getString(mStartClientBundle.startParams, "CompletePreload", "");
            if ("yes".equals(completePreload)) {
                GriverLogger.d(LOG_TAG, "setupParams is CompletePreload return, not do StatusBarUtils");
                return;
            }
            handleStartParams();
            // Assigned last, after the window and animation set-up has succeeded.
            mStartToken = mStartClientBundle.startToken;
        } finally {
            RVTraceUtils.traceEndSection("RV_ActivityHelper_setupParams");
        }
    }
}
