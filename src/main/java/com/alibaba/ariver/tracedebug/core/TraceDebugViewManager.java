/*
 * Shows and updates the on-screen debug panel for one app. Each UI change is a Runnable posted to
 * the main thread through ExecutorUtils.runOnMain, while the volatile flags are updated on the
 * calling thread. showTraceDebugPanel has to run first, because toggling does nothing until
 * mIsPanelShow is true. After that, each toggle alternates between the connected and disconnected
 * states, and the disconnected state adds a state view whose exit button exits the app. Without an
 * AppContext the manager is invalid and both public methods return at once.
 */
package com.alibaba.ariver.tracedebug.core;

import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.R;
import com.alibaba.ariver.tracedebug.view.TraceDebugInfoPanelView;
import com.alibaba.ariver.tracedebug.view.TraceDebugStateView;

/**
 * 调试面板管理类
 *
 */
public class TraceDebugViewManager {

    private static final String TAG = "AriverTraceDebug:" + TraceDebugViewManager.class.getSimpleName();
    private App mApp;
    /**
     * 调试面板UI
     */
    private TraceDebugInfoPanelView mPanelView;
    /**
     * 连接失败面板UI
     */
    private TraceDebugStateView mStateView;
    private AppContext mAppContext;
    /**
     * Set as soon as the show action is posted, before it runs on the main thread.
     */
    private volatile boolean mIsPanelShow;
    // 是否是合法App
    private volatile boolean mIsValid;
    // 连接状态
    private volatile boolean mConnStatus;
    // 调试模式
    private volatile TraceDebugMode mTraceDebugMode;

    public TraceDebugViewManager(App app, TraceDebugMode mode) {
        mApp = app;
        mAppContext = app.getAppContext();
        // Validity is fixed here; a missing AppContext disables the public methods for this
        // instance's lifetime.
        mIsValid = mAppContext != null ? true : false;
        mTraceDebugMode = mode;
    }

    /**
     * 退出操作
     */
    private View.OnClickListener mExitAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exiting the app is the only action wired to the state view's exit button.
            if (mApp != null) {
                mApp.exit();
            }
        }
    };

    /**
     * 调试面板展示动作，展示面板并设置文案
     */
    private Runnable mShowPanelAction = new Runnable() {
        @Override
        public void run() {
            mPanelView = new TraceDebugInfoPanelView(mAppContext.getContext());
            mPanelView.setStateConnecting(R.string.tiny_trace_debug_connecting);
        }
    };

    /**
     * Panel显示连接成功状态动作
     */
    private Runnable mConnectedPanelAction = new Runnable() {

        public int getPanelTextResourceIdBy(TraceDebugMode mode) {
            // Picks the connected text for the mode; a mode not listed yields 0.
            switch (mode) {
                case TRACE_DEBUG:
                    return R.string.tiny_trace_debug_connected;
                case NET_DEBUG:
                    return R.string.tiny_trace_debug_network_connected;
                case EXPERIENCE_DEBUG:
                    return R.string.tiny_trace_debug_experience_connected;
                default:
                    return 0;
            }
        }

        @Override
        public void run() {
            mPanelView.setStateConnected(getPanelTextResourceIdBy(mTraceDebugMode));
        }
    };

    /**
     * Panel显示断开连接状态动作,提供exit按钮
     */
    private Runnable mDisconnectedPanelAction = new Runnable() {

        public int getPanelTextResourceIdBy(TraceDebugMode mode) {
            switch (mode) {
                case TRACE_DEBUG:
                    return R.string.tiny_trace_debug_disconnected;
                case NET_DEBUG:
                    return R.string.tiny_trace_debug_network_disconnected;
                case EXPERIENCE_DEBUG:
                    return R.string.tiny_trace_debug_experience_disconnected;
                default:
                    return 0;
            }
        }

        public int getStateTextResourceIdBy(TraceDebugMode mode) {
            switch (mode) {
                case TRACE_DEBUG:
                    return R.string.tiny_trace_debug_connect_interrupt;
                case NET_DEBUG:
                    return R.string.tiny_trace_debug_network_connect_interrupt;
                case EXPERIENCE_DEBUG:
                    return R.string.tiny_trace_debug_experience_connect_interrupt;
                default:
                    return 0;
            }
        }

        @Override
        public void run() {
            // Marks the panel as failed, then builds a visible state view with mode-specific text
            // and the exit button.
            mPanelView.setStateConnectFailed(getPanelTextResourceIdBy(mTraceDebugMode));
            mStateView = new TraceDebugStateView(mAppContext.getContext());
            mStateView.setStateText(getStateTextResourceIdBy(mTraceDebugMode));
            mStateView.setVisibility(View.VISIBLE);
            mStateView.setExitListener(mExitAction);
        }
    };

    /**
     * 显示调试面板
     */
    public void showTraceDebugPanel() {
        if (!mIsValid) {
            return;
        }

        if (!mIsPanelShow) {
            ExecutorUtils.runOnMain(mShowPanelAction);
            // The flag is set immediately so that a second call made before the posted action runs
            // does not create another panel.
            mIsPanelShow = true;
        }
    }

    /**
     * 根据状态切换调试面板交互样式
     */
    public void toggleTraceDebugPanelStatus() {
        if (!mIsValid) {
            return;
        }

        if (!mIsPanelShow) {
            return;
        }

        RVLogger.d(TAG, "toggleTraceDebugPanelStatus...");
        // mConnStatus starts false. The first toggle posts the connected action and sets it true,
        // the second posts the disconnected action and sets it false, and a third posts connected
        // again.
        if (!mConnStatus) {
            ExecutorUtils.runOnMain(mConnectedPanelAction);
        } else {
            ExecutorUtils.runOnMain(mDisconnectedPanelAction);
        }
        mConnStatus = !mConnStatus;
    }


}
