/*
 * Exposes named feature switches for the app runtime as static methods that each read one key from
 * a JSON config. The config is loaded lazily from storage under "h5_runtime_optimize", or supplied
 * through setConfig. Boolean switches go through switchJudgment, which turns the config value into
 * "YES" or "NO", while numeric settings go through getSwitchValue, which keeps the raw string.
 * Both share one cache map, so each name is looked up in the JSON only once, and both report the
 * value to the registered callback when it is first computed. The rvInit methods forward to
 * ThreadOptimizeSwitch, which has its own config and cache.
 */
package com.alibaba.ariver.app.api.performance;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public final class RuntimeOptimizeSwitch {

    private static final String TAG = "AriverApp" + RuntimeOptimizeSwitch.class.getSimpleName();

    private static final String YES = "YES";
    private static final String NO = "NO";

    private static final String OPTIMIZE_CONFIG_KEY = "h5_runtime_optimize";

    /**
     * Parsed config, null until setConfig gets a non-empty string; while it is null, every switch
     * lookup first tries to load it.
     */
    private static JSONObject sOptimizeConfig;
    private static ConcurrentHashMap<String,String> sSwitchMapString = new ConcurrentHashMap<>();//开关对应的值，一旦加载后就缓存

    private static ANROptimizeSwitch.OnANROptimizeSwitchCallback sOptimizeSwitchCallback;    //开关回调

    private RuntimeOptimizeSwitch() {
    }

    /**
     * An empty string leaves the current config unchanged, so a null config stays null and the
     * next lookup retries loading. Replacing the config does not clear switches already in the
     * cache, which keep their first answer.
     */
    public static void setConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            DLog.d(TAG, "config is null");
            return;
        }
        sOptimizeConfig = JSONUtils.parseObject(configJson);
    }

    /**
     * 设置回调
     */
    public static void setSwitchListener(ANROptimizeSwitch.OnANROptimizeSwitchCallback checker) {
        sOptimizeSwitchCallback = checker;
    }

    /**
     * These three read ThreadOptimizeSwitch's "h5_thread_optimize" config and cache, and report to
     * its callback rather than to this class's callback.
     */
    public static boolean rvInitOpt() {
        return ThreadOptimizeSwitch.rvInitOpt();
    }

    public static boolean rvInitOptOnMainProcess() {
        return ThreadOptimizeSwitch.rvInitOptOnMainProcess();
    }

    public static boolean uploadRvInitLog(){
        return ThreadOptimizeSwitch.uploadRvInitLog();
    }

    public static boolean edgeAppExtensionOptEnabled(){
        return switchJudgment("edgeAppExtension");
    }

    public static boolean enableTransferTinyOpt() {
        return switchJudgment("transferTiny");
    }

    public static boolean networkAvailableOpt() {
        return switchJudgment("networkAvailableOpt");
    }

    public static boolean networkInfoOpt() {
        return switchJudgment("networkInfo");
    }

    public static boolean printDebugLog() {
        return switchJudgment("printDebugLog");
    }

    //首次调用时加载配置，bool值的判断结果在调用后自动缓存
    private static boolean switchJudgment(String switchName){
        return switchJudgment(switchName,false);
    }

    /**
     * Example: with config {"transferTiny":true}, the first enableTransferTinyOpt call stores
     * "YES", notifies the callback with ("transferTiny","YES") and returns true; later calls read
     * "YES" from the map without touching the JSON. A key missing from the config gets
     * defaultValue. Any Throwable is logged and yields false, even when defaultValue is true.
     */
    private static boolean switchJudgment(String switchName,boolean defaultValue){
        try {
            if(sOptimizeConfig == null){
                String configString = RuntimeOptHelper.getOptimizeConfigFromSp(OPTIMIZE_CONFIG_KEY);
                setConfig(configString);
            }

            String switchString = sSwitchMapString.get(switchName);
            // The map holds strings, so a boolean result is cached as "YES" or "NO"; an absent
            // entry comes back null, which isEmpty treats as not yet computed.
            if(TextUtils.isEmpty(switchString)){
                boolean switchOpen = JSONUtils.getBoolean(sOptimizeConfig,switchName,defaultValue);
                switchString = switchOpen ? YES : NO;

                sSwitchMapString.put(switchName,switchString);

                if(sOptimizeSwitchCallback != null){
                    sOptimizeSwitchCallback.enableSwitch(switchName,switchString);
                }
            }
            DLog.d(TAG,switchName+":"+switchString);
            return  switchString.equals(YES);
        } catch (Throwable e) {
            DLog.e(TAG,"switchJudgment error",e);
        }

        return false;
    }

    /**
     * Same lazy load and cache as switchJudgment, but the config's string is returned unchanged.
     * For example, runtimeSamplerThreshold gives "3000" when the key is absent, or the config's
     * own text such as "2000" when it is present. An empty result is never treated as cached, so
     * it is looked up and reported to the callback again on every call. A null result makes the
     * ConcurrentHashMap put throw, which lands in the catch and returns "".
     */
    private static String getSwitchValue(String switchName,String defaultValue) {
        try {
            if (sOptimizeConfig == null) {
                String configString = RuntimeOptHelper.getOptimizeConfigFromSp(OPTIMIZE_CONFIG_KEY);
                setConfig(configString);
            }
            String switchValue = sSwitchMapString.get(switchName);
            if (TextUtils.isEmpty(switchValue)) {
                switchValue = JSONUtils.getString(sOptimizeConfig, switchName, defaultValue);
                sSwitchMapString.put(switchName, switchValue);

                if (sOptimizeSwitchCallback != null) {
                    sOptimizeSwitchCallback.enableSwitch(switchName, switchValue);
                }
            }
            DLog.d(TAG, switchName + "(getSwitchValue):" + switchValue);
            return switchValue;
        } catch (Throwable t) {
            DLog.e(TAG, "getSwitchValue error", t);
        }
        return "";
    }

    public static boolean defaultStackSampler() {
        return switchJudgment("defaultStackSampler");
    }

    public static boolean openStackTraceSample() {
        return switchJudgment("stackTraceSample");
    }

    public static boolean runtimeSampler() {
        return switchJudgment("runtimeSampler");
    }

    /**
     * Thresholds and delays come back as text, with the default written as a string literal; the
     * default applies only when the config lacks the key.
     */
    public static String runtimeSamplerThreshold() {
        return getSwitchValue("runtimeSamplerThreshold", "3000");
    }

    public static String stackDelayMillis() {
        return getSwitchValue("stackDelayMillis", "500");
    }

    public static String stackSampleInterval() {
        return getSwitchValue("sampleInterval", "1000");
    }

    public static String stackUploadThreshold() {
        return getSwitchValue("stackUploadThreshold", "4000");
    }

    public static String stackUploadThresholdMax(){
        return getSwitchValue("stackUploadThresholdMax", "10000");
    }

    public static String stackUploadThresholdMin(){
        return getSwitchValue("stackUploadThresholdMin", "5000");
    }

    public static boolean dumpAllThread() {
        return switchJudgment("dumpAllThread");
    }

    public static boolean dynamicLoadClassRecordOpt(){
        return switchJudgment("loadClassRecord");
    }

    public static String loadClassReportTime(){
        return getSwitchValue("loadClassReportTime","300");
    }

    public static boolean preRVInitializerOpt(){
        return switchJudgment("preRVInitializer");
    }

    public static boolean preRenderInitDegradeOpt(){
        return switchJudgment("preRenderInitDegrade");
    }

    public static boolean liteProcessPreLoadOpt(){
        return switchJudgment("liteProcessPreLoad");
    }

    public static boolean optimizeEventThreadOpt(){
        return switchJudgment("optimizeEventThread");
    }

    /**
     * 小程序冷启时，优化异步线程的创建
     */
    public static boolean enableThreadStart() {
        return switchJudgment("asyncThreadStart");
    }

    /**
     * 小程序冷启时，读取rawResource优化
     */
    public static boolean readRawResourceOpt() {
        return switchJudgment("readRawResource");
    }

    public static boolean deviceGradeExpand() {
        return switchJudgment("deviceGradeExpand", false);
    }

    /**
     * 新页面传递参数优化，默认关闭
     */
    public static boolean adNewPageExtensionOptEnable(){
        return switchJudgment("adNewPageExtension");
    }

    public static boolean disclaimerOptEnabled(){
        return switchJudgment("h5_disclaimer");
    }

    /**
     * 冷启导航栏相关参数优化，默认关闭
     */
    public static boolean navigationBarOptEnabled(){
        return switchJudgment("h5_navigationBar");
    }

    /**
     * 引导收藏小程序插件优化，默认关闭
     */
    public static boolean favoriteTipsExtensionOptEnable(){
        return switchJudgment("favoriteTipsExtension");
    }

    /**
     * 添加小程序提醒插件优化，默认关闭
     */
    public static boolean showReminderExtensionOptEnable(){
        return switchJudgment("showReminderExtension");
    }

    /**
     * 全局添加一些运行时信息，用于埋点上下文
     */
    public static boolean addRuntimeInfoForBuryingPoint(){
        return switchJudgment("addRuntimeInfoBP");
    }

    /**
     * 全局添加一些运行时信息，用于运行时日志
     */
    public static boolean addRuntimeInfoForLog(){
        return switchJudgment("addRuntimeInfoLog");
    }

    public static boolean addRuntimeInfoP2(){
      return switchJudgment("addRuntimeInfoP2");
    }

    /**
     * 在用户反馈中添加运行时信息
     */
    public static boolean addRuntimeInfoForFeedBack(){
      return switchJudgment("runtimeInfoFeedBack");
    }

    /**
     * 线程优先级设置
     */
    public static boolean qosLevelOpt(){
        return switchJudgment("qosLevel");
    }

    /**
     * H5页面截图优化
     */
    public static boolean h5ScreenShotOpt() {
        return switchJudgment("h5ScreenShot");
    }

    /**
     * The only switch in this class that defaults to on; it still returns false if the lookup
     * throws.
     */
    public static boolean rVSetProxyOpt() {
        return switchJudgment("rVSetProxyOpt", true);
    }

    public static boolean logMainThreadPrintOpt() {
        return switchJudgment("logMainThreadPrint");
    }

    public static boolean lowDeviceRedefineOpt() {
        return switchJudgment("lowDeviceRedefine");
    }

}
