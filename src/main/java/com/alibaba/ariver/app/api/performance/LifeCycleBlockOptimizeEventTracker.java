/*
 * Records diagnostic attributes on an application node: the ANR and runtime optimization switch
 * flags, a first-start marker, network quality values and the main thread's priority.
 * addLifeCycleBlockOptimizeEvent is the entry point. It posts one task off the main thread that
 * writes the switch flags, the first-start marker and the network values in that order. It posts a
 * second task on the main thread that reads that thread's own priority. Every value is written
 * through EventTracker.addAttr on the same node, and most switch flags are encoded as YES or NO.
 * Static state shared across calls is the first-start marker and the reflected network methods,
 * which are looked up once and then reused.
 */
package com.alibaba.ariver.app.api.performance;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.performance.runtime.RuntimeUtils;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.Method;

/**
 * ANR优化统计类
 */
@Keep
public final class LifeCycleBlockOptimizeEventTracker{
    private final static String TAG = LifeCycleBlockOptimizeEventTracker.class.getSimpleName();
    /**
     * Static, so it spans every node in the process: only the first addFirstFlag call after class
     * load reports true.
     */
    private static boolean isFirstStarting = true;
    /**
     * Reflected methods are cached after the first successful lookup. They stay null when the
     * lookup fails, so the next addHistoryQos call tries again.
     */
    private static Method getHistoryQosMethod;
    private static Method getRecentQosMethod;

    /**
     * Prefix for the runtime, first-start, network and thread attribute keys, so "THD_" + "oet"
     * gives the key THD_oet. The ANR switch keys and RUN_INFO are written without it.
     */
    private final static String THREAD_PRE_FIX = "THD_";
    /**
     * Flag value for an enabled switch; a disabled one is recorded as NO, which is "2" rather than
     * "0".
     */
    private final static String YES = "1";
    private final static String NO = "2";
    private LifeCycleBlockOptimizeEventTracker(){}

    /**
     * 增加ANR优化相关的埋点信息
     * @param node Application节点
     */
    @Keep
    public static void addLifeCycleBlockOptimizeEvent(final Node node) {
        // A null node or a disabled tracking switch logs a warning and returns, so neither task is
        // posted.
        if(node == null || !ANROptimizeSwitch.enableEventTrackerAdd()){
            RVLogger.w(TAG, "addLifeCycleBlockOptimizeEvent failed");
            return;
        }
        // The background executor follows the optimizeEventThreadOpt switch: IO when it is on,
        // URGENT_DISPLAY otherwise. The same switch is also recorded later as THD_oet.
        ExecutorType executorType;
        if(RuntimeOptimizeSwitch.optimizeEventThreadOpt()){
            executorType = ExecutorType.IO;
        }else{
            executorType = ExecutorType.URGENT_DISPLAY;
        }
        DLog.d(TAG, "executorType:" + executorType);
        ExecutorUtils.runNotOnMain(executorType, new Runnable() {
            @Override
            public void run() {
                // One catch covers all four steps, so a throw in addANROptimizeMonitorLog, for
                // instance, leaves the runtime flags, the first-start marker and the network
                // values unwritten.
                try {
                    addANROptimizeMonitorLog(node);
                    addRuntimeMonitorLog(node);
                    addFirstFlag(node);
                    addHistoryQos(node);
                } catch (Throwable e) {
                    RVLogger.e(TAG, "addLifeCycleBlockOptimizeEvent error", e);
                }
            }
        });
        // Posted to the main thread so that myTid() returns that thread's id; the result is stored
        // under THD_MainPIO. No ordering between this task and the background one is enforced
        // here.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                try{
                    int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
                    RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "MainPIO", "" + priority);
                } catch (Exception e) {
                    RVLogger.e(TAG, "getMainThreadPriority error", e);
                }
            }
        });
    }

    /**
     * 增加ANR优化开关的埋点日志
     * @param node Application节点
     */
    private static void addANROptimizeMonitorLog(Node node){
        // Each ANR switch and the extension threshold are read at call time; the threshold is
        // written as its decimal string.
        String preloadSwitchFlag = ANROptimizeSwitch.enablePreloadSwitchOpt() ? YES : NO;
        String lifeExtensionMonitorFlag = ANROptimizeSwitch.enableLifeExtensionMonitorOpt() ? YES : NO;
        String preloadClassFlag = ANROptimizeSwitch.enablePreloadClassOpt() ? YES : NO;
        String extensionThresholdValue = "" + ANROptimizeSwitch.getExtensionThresholdValue();
        String ucInitFlag = ANROptimizeSwitch.isUcInitOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, "ANR_PSO", preloadSwitchFlag);
        RVProxy.get(EventTracker.class).addAttr(node, "ANR_LEMO", lifeExtensionMonitorFlag);
        RVProxy.get(EventTracker.class).addAttr(node, "ANR_PCO", preloadClassFlag);
        RVProxy.get(EventTracker.class).addAttr(node, "ANR_ETV", extensionThresholdValue);
        RVProxy.get(EventTracker.class).addAttr(node, "ANR_UIO", ucInitFlag);
        // RUN_INFO holds the RuntimeEnvironment summary string, which is empty when the runtime
        // main switch is off or building the string fails.
        RVProxy.get(EventTracker.class).addAttr(node, "RUN_INFO", RuntimeEnvironment.getInstance().getBuryingPointInfo());
        RVLogger.d(TAG, "addLifeCycleBlockOptimizeEvent success");
    }

    /**
     * 增加运行时优化开关的埋点日志
     * @param node Application节点
     */
    private static void addRuntimeMonitorLog(Node node){
        // Each runtime switch is read and written at once under a short THD_ key, so a throw
        // partway through leaves the earlier keys already added.
        String degradeFlag = RuntimeOptimizeSwitch.disclaimerOptEnabled() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "dcl", degradeFlag);
        String navigationBarFlag = RuntimeOptimizeSwitch.navigationBarOptEnabled() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "navig", navigationBarFlag);
        String edgeAppFlag = RuntimeOptimizeSwitch.edgeAppExtensionOptEnabled() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "edgea", edgeAppFlag);
        String adNewPageFlag = RuntimeOptimizeSwitch.adNewPageExtensionOptEnable() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "adnew", adNewPageFlag);
        String showReminderFlag = RuntimeOptimizeSwitch.showReminderExtensionOptEnable() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "showr", showReminderFlag);
        String favoriteTipFlag = RuntimeOptimizeSwitch.favoriteTipsExtensionOptEnable() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "favor", favoriteTipFlag);
        String readRawResourceFlag = RuntimeOptimizeSwitch.readRawResourceOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "readr", readRawResourceFlag);
        String networkInfoFlag = RuntimeOptimizeSwitch.networkInfoOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "neti", networkInfoFlag);
        String qosLevelFlag = RuntimeOptimizeSwitch.qosLevelOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "qosl", qosLevelFlag);
        String deviceUpgradeFlag = RuntimeOptimizeSwitch.lowDeviceRedefineOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "lowd", deviceUpgradeFlag);
        String preRvFlag = RuntimeOptimizeSwitch.preRVInitializerOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "prer", preRvFlag);
        String logMainThreadFlag = RuntimeOptimizeSwitch.logMainThreadPrintOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "logm", logMainThreadFlag);
        String liteProcessPreLoadFlag = RuntimeOptimizeSwitch.liteProcessPreLoadOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "litep", liteProcessPreLoadFlag);
        String optimizeEventThreadFlag = RuntimeOptimizeSwitch.optimizeEventThreadOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "oet", optimizeEventThreadFlag);
        String h5ScreenShotFlag = RuntimeOptimizeSwitch.h5ScreenShotOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "hss", h5ScreenShotFlag);
        String preRenderInitDegradeFlag = RuntimeOptimizeSwitch.preRenderInitDegradeOpt() ? YES : NO;
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "prid", preRenderInitDegradeFlag);

    }

    /**
     * 增加是否为首次启动的标识
     * @param node Application节点
     */
    private static void addFirstFlag(Node node){
        // Reports "true" once per process lifetime, then "false" for every later node; these are
        // literal strings, not the YES/NO encoding.
        if(isFirstStarting){
            RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "firstStart", "true");
            isFirstStarting = false;
        }else{
            RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "firstStart", "false");
        }
    }

    /**
     * 增加历史网络和最近网络网络
     * @param node Application节点
     */
    public static void addHistoryQos(Node node){
        try {
            // The class is looked up by name until it is found. If it is absent, the exception
            // lands in the catch and no network keys are written.
            if(getHistoryQosMethod == null) {
                Class<?> netUtilClass = Class.forName("com.alipay.mobile.nebulacore.performance.utils.NetworkUtils");
                getHistoryQosMethod = netUtilClass.getDeclaredMethod("getHistoryQos");
            }
            // Computed before either reflective call but written only after historyQos succeeds,
            // so a failed historyQos lookup also drops THD_isPoolNetwork.
            boolean isPool = RuntimeUtils.isPoolNetwork();
            String isPoolStr = isPool + "";
            // Static method invoked with a null receiver; a non-String result fails the cast and
            // goes into the catch.
            String historyQos = (String) getHistoryQosMethod.invoke(null);
            RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "historyQos", historyQos);
            RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "isPoolNetwork", isPoolStr);
            // Looked up separately, so a missing recentQos method still leaves historyQos and
            // isPoolNetwork already recorded.
            if(getRecentQosMethod == null) {
                Class<?> qosClass = Class.forName("com.alipay.mobile.nebula.util.QosHelper");
                getRecentQosMethod = qosClass.getDeclaredMethod("getRecentQos");
            }
            String recentQos = (String) getRecentQosMethod.invoke(null);
            RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "recentQos", recentQos);
            RVLogger.d(TAG, "isPoolNetwork" + isPoolStr);
        } catch (Throwable t){
            RVLogger.e(TAG, "addHistoryQos error", t);
        }
    }

    /**
     * 增加线程ANR优化埋点日志
     * @param node：Application节点
     */
    private static void addThreadOptimizeMonitorLog(Node node){
        // Records thread-related switches: six come from ThreadOptimizeSwitch getters, and five
        // are derived from raw config strings by the helpers below.
        String insideBizHandlerFlag = ThreadOptimizeSwitch.insideBizHandlerOpt() ? YES : NO;
        String requestThreadFlag = ThreadOptimizeSwitch.h5InterceptRequestSingleThreadExecutorOpt() ? YES : NO;
        String logThreadFlag = ThreadOptimizeSwitch.h5SingleThreadExecutorForLogOpt() ? YES : NO;
        String liteProcessClientFlag = ThreadOptimizeSwitch.liteProcessClientManagerOpt() ? YES : NO;
        String packageDownloaderFlag = ThreadOptimizeSwitch.packageDownloaderOpt() ? YES : NO;
        String h5AppDownloadV2Flag = ThreadOptimizeSwitch.h5AppDownloadManagerV2Opt() ? YES : NO;

        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "ib", insideBizHandlerFlag);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "hist", requestThreadFlag);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "hstefl", logThreadFlag);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "lpcm", liteProcessClientFlag);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "pdl", packageDownloaderFlag);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "hdlmv", h5AppDownloadV2Flag);

        // Each helper reads a config string and tests it by substring. For example, a strategy
        // value containing both ANTSPThread and LiteThreads sets THD_ANT_SP and THD_FTP to 1.
        boolean isAntSp = getAntSpOptSwitch();
        boolean isFrameworkThreadPool = getFrameworkThreadPoolOptSwitch();
        boolean isBeehive = getBeehiveOptSwitch();
        boolean isQuestionnaire = getQuestionnaireOptSwitch();
        boolean isQuinox = getQuinoxOptAsynctask();

        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "ANT_SP", isAntSp ? YES : NO);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "FTP", isFrameworkThreadPool ? YES : NO);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "BEEHIVE", isBeehive ? YES : NO);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "QUESTION", isQuestionnaire ? YES : NO);
        RVProxy.get(EventTracker.class).addAttr(node, THREAD_PRE_FIX + "QUINOX", isQuinox ? YES : NO);

    }

    /**
     * This method and getFrameworkThreadPoolOptSwitch both read anr_optimized_strategy, and each
     * matches it by substring rather than parsing it.
     */
    private static boolean getAntSpOptSwitch(){
        String strategy = ThreadOptimizeSwitch.getOptimizeConfig("anr_optimized_strategy");
        Log.d(TAG, "getAntSpOptSwitch:" + strategy);
        boolean isAntSpOpt = strategy.contains("ANTSPThread");
        return isAntSpOpt;
    }

    /**
     * True when the config text contains "true" anywhere, so any value embedding that word counts
     * as enabled; getQuestionnaireOptSwitch applies the same test.
     */
    private static boolean getBeehiveOptSwitch(){
        String beehive = ThreadOptimizeSwitch.getOptimizeConfig("beehive_en_unified_handlerThread");
        Log.d(TAG, "getBeehiveOptSwitch:" + beehive);
        boolean isBeehiveOpt = beehive.contains("true");
        return isBeehiveOpt;
    }

    private static boolean getFrameworkThreadPoolOptSwitch(){
        String strategy = ThreadOptimizeSwitch.getOptimizeConfig("anr_optimized_strategy");
        Log.d(TAG, "getFrameworkThreadPoolOptSwitch:" + strategy);
        boolean isFrameworkThreadPoolOpt = strategy.contains("LiteThreads");
        return isFrameworkThreadPoolOpt;
    }

    private static boolean getQuestionnaireOptSwitch(){
        String strategy = ThreadOptimizeSwitch.getOptimizeConfig("columbus_enable_thread_optimize");
        Log.d(TAG, "getQuestionnaireOptSwitch:" + strategy);
        boolean isQuestionnaireOpt = strategy.contains("true");
        return isQuestionnaireOpt;
    }

    /**
     * The keep-alive value itself is not checked: null or empty gives NO, and any other text gives
     * YES.
     */
    private static boolean getQuinoxOptAsynctask(){
        String strategy = ThreadOptimizeSwitch.getOptimizeConfig("quinox_asynctask_keepalive_time");
        Log.d(TAG, "quinox_asynctask_keepalive_time:" + strategy);
        boolean isQuionxOpt = !TextUtils.isEmpty(strategy);
        return isQuionxOpt;
    }
}
