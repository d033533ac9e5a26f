/*
 * Runs a trace-debug session for one mini-app. The constructor reads start parameters, creates the
 * data reporter and the native performance monitor, and sets both startup base times to the
 * current time. init(Page) then picks a WebSocket URL, prepares device info, shows the panel and
 * connects the channel on an executor. Channel callbacks come back into this object: on connect
 * the reporter is bound to the channel and device info is sent; incoming text is parsed as JSON
 * and routed to IDE command replies; on close the engine is uninstalled for the app. The
 * TraceDebugPoint extension is notified at construction, connect and close, and exitTraceDebug
 * tears down the monitor and channel.
 */
package com.alibaba.ariver.tracedebug.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.NetworkUtil;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.tracedebug.bean.DeviceInfo;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannel;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannelCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 调试模式管理类
 *
 */
public class TraceDebugManager implements TraceDebugWSChannelCallback {

    private static final String TAG = "AriverTraceDebug:" + TraceDebugManager.class.getSimpleName();
    private App mApp;
    private TraceDebugMode mTraceDebugMode;

    /**
     * 调试数据上报
     */
    private TraceDataReporter mReporter;
    /**
     * Native 性能监控
     */
    private TraceDebugNativePerfMonitor mNativePerfMonitor;
    /**
     * 小程序端设备信息
     */
    private DeviceInfo mDeviceInfo;
    /**
     * openchanell 地址
     */
    private String mExtWebSocketUrl = null;

    /**
     * 是否需要清除缓存
     */
    private boolean mClearCache = false;

    /**
     * 是否需要隐藏调试面板
     */
    private boolean mHidePanel = false;
    /**
     * openchanell channelID
     */
    private String mChannelId = null;
    /**
     * debug通道
     */
    private TraceDebugWSChannel mWSChannel;
    /**
     * 面板 manager
     */
    private TraceDebugViewManager mViewManager;

    public TraceDebugManager(App app, TraceDebugMode mode) {
        mApp = app;
        mTraceDebugMode = mode;
        // An explicit socket address from the start parameters; when set, init uses it ahead of
        // the channel id.
        mExtWebSocketUrl = mApp.getStartParams().getString("td_webSocket", null); // 小程序端的 openchannel 地址
        // Only the exact string "true" turns a flag on. "TRUE" or "1" leave it false, and a
        // missing key falls back to "false".
        mClearCache = mApp.getStartParams().getString("td_clearCache", "false").equals("true");
        mHidePanel = mApp.getStartParams().getString("td_hidePanel", "false").equals("true");
        mChannelId = mApp.getStartParams().getString("channelId", null);
        // The extension may be null, so both uses in the constructor are guarded.
        TraceDebugPoint traceDebugPoint = ExtensionPoint.as(TraceDebugPoint.class).node(mApp).create();
        if (mClearCache && traceDebugPoint != null) { // 是否需要清除缓存
            traceDebugPoint.clearCache(app);
        }
        mReporter = new TraceDataReporter(mApp);
        mNativePerfMonitor = new TraceDebugNativePerfMonitor(mApp, mReporter);
        // One timestamp seeds both base times so they start equal. init may later replace the
        // tiny-app time, and initialTraceDebug the appx time.
        long t = System.currentTimeMillis();
        mReporter.setAppxStartupBaseTime(t);
        mReporter.setTinyAppStartupBaseTime(t);
        if (traceDebugPoint != null) {
            traceDebugPoint.onInit(mApp, mReporter, mTraceDebugMode);
        }
    }

    /**
     * 解析 IDE 命令
     */
    private void parseIDECommand(JSONObject jsonObject) {
        // Messages without a "type" key are ignored, and unknown types fall through to default and
        // do nothing.
        if (jsonObject.containsKey("type")) {
            String cmdType = jsonObject.getString("type");
            switch (cmdType) {
                case IdeCommand.HEARTBEAT:
                    sendHeatBeatRsp();
                    break;
                case IdeCommand.REFRESH:
                    sendNullData();
                    break;
                case IdeCommand.GETDEVICEINFO:
                    sendDeviceInfo();
                    break;
                case IdeCommand.DISCONNECT:
                    // Closes the channel but leaves the fields set; only exitTraceDebug clears
                    // them.
                    mWSChannel.close();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置设备信息
     */
    @SuppressWarnings("deprecation")
    private void prepareDeviceInfo() {
        // Prefers the model attached to the app and otherwise queries the app info manager by app
        // id. If both are null, only device-level fields, times and client data are filled.
        AppModel appModel = mApp.getData(AppModel.class);
        if (appModel == null) {
            RVAppInfoManager appManager = RVProxy.get(RVAppInfoManager.class);
            appModel = appManager.getAppModel(AppInfoQuery.make(mApp.getAppId()));
        }
        mDeviceInfo = DeviceInfo.getDeviceInfo();
        if (appModel != null) {
            mDeviceInfo.setAppId(appModel.getAppId());
            mDeviceInfo.setAppName(appModel.getAppInfoModel().getName());
            mDeviceInfo.setAppVersion(appModel.getAppVersion());
            mDeviceInfo.setAppHome(appModel.getAppInfoModel().getMainUrl());
            mDeviceInfo.setPackageSize(appModel.getAppInfoModel().getPackageSize());
            mDeviceInfo.setPackageUrl(appModel.getAppInfoModel().getPackageUrl());
            mDeviceInfo.setSubPackages(appModel.getAppInfoModel().getSubPackages());
            mDeviceInfo.setNewPackageSize(appModel.getAppInfoModel().getNewPackageSize());
            mDeviceInfo.setNewPackageUrl(appModel.getAppInfoModel().getNewPackageUrl());
            mDeviceInfo.setNewSubPackages(appModel.getAppInfoModel().getNewSubPackages());
        }

        // The times are copied when this runs, so they reflect the tiny-app base time that init
        // has just set.
        mDeviceInfo.setStartTime(mReporter.getAppxStartupBaseTime());
        mDeviceInfo.setBaseTime(mReporter.getTinyAppStartupBaseTime());
        AppConfigModel configModel = mApp.getData(AppConfigModel.class);
        if (configModel != null) {
            mDeviceInfo.setConfigPageNum(configModel.getPages().size());
        }
        AppContext appContext = mApp.getAppContext();
        if (appContext != null) {
            try {
                Context context = appContext.getContext().getApplicationContext();
                mDeviceInfo.setDevNetworkType(NetworkUtil.getDetailNetworkType(context));
                AppModel frameworkAppModel = null;
                // Chooses one of two fixed framework app ids by comparing the "appxRouteFramework"
                // start parameter case-insensitively with "YES". appxVersion is copied only when
                // that framework model has the key.
                if ("YES".equalsIgnoreCase(BundleUtils.getString(mApp.getStartParams(), "appxRouteFramework"))) {
                    frameworkAppModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make("68687209"));
                } else {
                    frameworkAppModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make("66666692"));
                }
                if (frameworkAppModel != null && frameworkAppModel.getExtendInfos().containsKey("appxVersion")) {
                    mDeviceInfo.setAppxVersion(frameworkAppModel.getExtendInfos().getString("appxVersion"));
                }

                String packageName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                String appName = null;
                // A label resource id wins over the non-localized label. If neither yields
                // non-empty text, the client name keeps whatever DeviceInfo.getDeviceInfo() gave.
                if (info.applicationInfo.labelRes != 0) {
                    appName = context.getResources().getString(info.applicationInfo.labelRes);
                } else if (info.applicationInfo.nonLocalizedLabel != null) {
                    appName = info.applicationInfo.nonLocalizedLabel.toString();
                }
                if (!TextUtils.isEmpty(appName)) {
                    mDeviceInfo.setClientName(appName);
                }
                mDeviceInfo.setClientVersion(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        RVLogger.d(TAG, "mDeviceInfo: " + mDeviceInfo.toString());
    }

    /**
     * 发送设备信息
     */
    private void sendDeviceInfo() {
        // Catching here keeps a send failure from reaching onMessage's catch, which would
        // misreport it as a data parse error.
        try {
            mReporter.sendTraceMessage(TraceProtocolType.getDeviceInfo, mDeviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送心跳回复
     */
    private void sendHeatBeatRsp() {
        try {
            mReporter.sendTraceMessage(TraceProtocolType.heartBeat, "message from android client");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送空数据
     */
    private void sendNullData() {
        try {
            // A refresh command is answered with a null payload.
            mReporter.sendTraceMessage(TraceProtocolType.refresh, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动NativePerfMonitor
     */
    private void startNativePerfMonitor() {
        if (mNativePerfMonitor != null) {
            RVLogger.d(TAG, "startNativePerfMonitor...");
            mNativePerfMonitor.start();
        }
    }

    /**
     * 关闭NativePerfMonitor
     */
    private void stopNativePerfMonitor() {
        if (mNativePerfMonitor != null) {
            RVLogger.d(TAG, "stopNativePerfMonitor...");
            mNativePerfMonitor.stop();
        }
    }

    /**
     * 退出
     */
    public void exitTraceDebug() {
        // Steps run in order: stop the monitor, close the channel, then null the fields.
        // Afterwards isWSConnected returns false, the monitor start and stop become no-ops, and a
        // later init can build a new channel. mReporter is kept, so getReporter still returns it.
        RVLogger.d(TAG, "exitTraceDebug...");
        stopNativePerfMonitor();
        if (mWSChannel != null) {
            RVLogger.d(TAG, "close channel...");
            mWSChannel.close();
        }
        this.mNativePerfMonitor = null;
        this.mWSChannel = null;
        this.mExtWebSocketUrl = null;
        this.mChannelId = null;
        this.mViewManager = null;
    }

    /**
     * 强制设置 wsAddr
     *
     * @param wsAddr 需要设置的 wsAddr
     */
    public void forceSetWebSocketAddr(final String wsAddr) {
        RVLogger.d(TAG, "force set ws addr: " + wsAddr);
        // Takes effect only at the next init that gets past the existing-channel check, so setting
        // it after a successful init does nothing until exitTraceDebug clears the channel.
        this.mExtWebSocketUrl = wsAddr;
    }

    public TraceDataReporter getReporter() {
        return mReporter;
    }

    /**
     * 调试工具初始化方法，对面板等基础 UI 进行初始化
     */
    @SuppressWarnings("unchecked")
    public void init(Page page) {
        App app = page.getApp();
        // A non-null channel marks the session as already initialized, so calls for later pages
        // return here.
        if (mWSChannel != null) {
            return;
        }
        String wsUrl = null;
        // The explicit address wins. Otherwise a fixed template is filled with the channel id and
        // then the app id (for example, "c1" and "a1" fill the two %s in that order). With
        // neither, no channel or panel is created.
        if (!TextUtils.isEmpty(mExtWebSocketUrl)) {
            wsUrl = mExtWebSocketUrl;
        } else if (!TextUtils.isEmpty(mChannelId)) {
            wsUrl = String.format("wss://openchannel.alipay.com/group/connect/%s?scene=tinyAppDebug&roleType=TINYAPP&roleId=%s", mChannelId, app.getAppId());
        }
        final String finalWSUrl = wsUrl;
        if (TextUtils.isEmpty(finalWSUrl)) {
            RVLogger.d(TAG, "init ws...wsUrl is null, return");
            return;
        }
        RVLogger.d(TAG, "init...");
        TraceDebugPoint traceDebugPoint = (TraceDebugPoint) ExtensionPoint.as(TraceDebugPoint.class).node(app).create();
        long cBaseTime = traceDebugPoint.getTinyAppStartupBaseTime(page);
        // 取不到时使用 appx 的基准时间
        if (cBaseTime <= 0) {
            cBaseTime = mReporter.getAppxStartupBaseTime();
        }
        mReporter.setTinyAppStartupBaseTime(cBaseTime);
        RVLogger.d(TAG, "setTinyAppStartupBaseTime: " + cBaseTime);
        // The native monitor runs only in TRACE_DEBUG mode; other modes skip it.
        if (mTraceDebugMode == TraceDebugMode.TRACE_DEBUG) {
            startNativePerfMonitor();
        }
        // Runs after the base time is set so setBaseTime records the final tiny-app value.
        prepareDeviceInfo();
        // The channel and view manager are created before connecting because the connect and close
        // callbacks use both.
        mWSChannel = new TraceDebugWSChannel(app.getAppId(), this);
        mViewManager = new TraceDebugViewManager(app, mTraceDebugMode);
        if (!mHidePanel) {
            mViewManager.showTraceDebugPanel();
        }
        RVLogger.d(TAG, "start open channel connect, mWebSocketUrl: " + finalWSUrl);
        final Map<String, String> headers = new HashMap<>();
        // The User-Agent header comes from the current page's render.
        headers.put("User-Agent", page.getRender().getUserAgent());
        // Connection runs on the SYNC executor; exceptions thrown by connect are only logged.
        ExecutorUtils.execute(ExecutorType.SYNC, new Runnable() {
            @Override
            public void run() {
                try {
                    RVLogger.d(TAG, "connect: " + finalWSUrl);
                    mWSChannel.connect(finalWSUrl, headers);
                } catch (Exception e) {
                    RVLogger.e(TAG, "trace debug connect error!", e);
                }
            }
        });
    }

    /**
     * 初始化调试工具
     */
    public void initialTraceDebug(long baseTime) {
        // Replaces only the appx base time; the tiny-app time set in init is left as is.
        mReporter.setAppxStartupBaseTime(baseTime);
        RVLogger.d(TAG, "on initialTraceDebug, appx: " + mReporter.getAppxStartupBaseTime() + ", client: " + mReporter.getTinyAppStartupBaseTime());
    }

    @Override
    public void onChannelConnected(String channelId) {
        RVLogger.d(TAG, "onChannelConnected id: " + channelId);
        // Binds the reporter to the channel so that later sendTraceMessage calls can go out over
        // it.
        mReporter.setChannel(mWSChannel);
        if (!mHidePanel) {
            // The first toggle after the panel is shown moves it to the connected state.
            mViewManager.toggleTraceDebugPanelStatus();
        }
        // Device info is pushed on connect as well as in reply to getDeviceInfo commands.
        sendDeviceInfo();
        TraceDebugPoint traceDebugPoint = (TraceDebugPoint) ExtensionPoint.as(TraceDebugPoint.class).node(mApp).create();
        if (traceDebugPoint != null) {
            traceDebugPoint.onStart(mReporter, mTraceDebugMode);
        }
    }

    @Override
    public void onConnectClosed(String channelId) {
        RVLogger.d(TAG, "onConnectClosed id:" + channelId);
        // The panel is left alone when it is hidden or the app has already exited.
        if (!mHidePanel && !mApp.isExited()) {
            mViewManager.toggleTraceDebugPanelStatus();
        }
        // Every close uninstalls the debug engine for this app, whatever caused the close.
        RVProxy.get(TraceDebugEngine.class).uninstall(mApp);
        //stop TraceDebugPoint
        TraceDebugPoint traceDebugPoint = (TraceDebugPoint) ExtensionPoint.as(TraceDebugPoint.class).node(mApp).create();
        if (traceDebugPoint != null) {
            traceDebugPoint.onStop();
        }
    }

    @Override
    public void onConnectError(String channelId, int errorCode, String errorMessage) {
        RVLogger.e(TAG, "onConnectError id:" + channelId + " ,error:" + errorCode + " ,errorMessage:" + errorMessage);
    }

    public boolean isWSConnected() {
        // False before init, after exitTraceDebug, and while the channel reports it is not
        // connected.
        return mWSChannel != null && mWSChannel.isConnected();
    }

    @Override
    public void onMessage(byte[] message) {
        // Byte frames are decoded with the platform default charset and handled like text frames.
        onMessage(new String(message));
    }

    @Override
    public void onMessage(String message) {
        RVLogger.e(TAG, "onMessage message:" + message);
        try {
            // Any failure while parsing or dispatching is reported through onConnectError with
            // code 1 and an empty channel id, and that method only logs.
            JSONObject data = JSON.parseObject(message);
            RVLogger.d(TAG, data.toJSONString());
            parseIDECommand(data);
        } catch (Exception e) {
            onConnectError("", 1, String.format("data parse error, message=%s", message));
        }
    }

    /**
     * These values are matched against the "type" field in parseIDECommand.
     */
    public interface IdeCommand {

        String HEARTBEAT = "heartBeat";
        String GETDEVICEINFO = "getDeviceInfo";
        String DISCONNECT = "disconnect";
        String REFRESH = "refresh";
    }

}
