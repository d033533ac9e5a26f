/*
 * Holds thread-related switches as static methods that each read one boolean key from a JSON
 * config stored under "h5_thread_optimize". The config is loaded lazily on first use unless
 * setConfig supplied it earlier. switchJudgment turns each key into "YES" or "NO" and caches it in
 * a concurrent map so later calls skip the JSON. It also reports the first computed value to the
 * listener if one is set. RuntimeOptimizeSwitch forwards its rvInit switches here, while
 * getOptimizeConfig separately fetches a config string by reflection and does not touch the cache.
 */
package com.alibaba.ariver.app.api.performance;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadOptimizeSwitch {
    private static final String TAG = "AriverApp" + ThreadOptimizeSwitch.class.getSimpleName();

    private static final String YES = "YES";
    private static final String NO = "NO";

    private static final String OPTIMIZE_CONFIG_KEY = "h5_thread_optimize";

    /**
     * Stays null until a non-empty string is parsed; an empty string passed to setConfig is
     * ignored, so the next lookup retries the load.
     */
    private static JSONObject sOptimizeConfig;
    private static final ConcurrentHashMap<String,String> sSwitchMapString = new ConcurrentHashMap<>();  //开关对应的值，调用后缓存

    private static ANROptimizeSwitch.OnANROptimizeSwitchCallback sOptimizeSwitchCallback;    //开关回调

    public static void setConfig(String configJsonString) {
        if (TextUtils.isEmpty(configJsonString)) {
            return;
        }
        sOptimizeConfig = JSONUtils.parseObject(configJsonString);
    }

    /**
     * 设置开关回调
     */
    public static void setSwitchListener(ANROptimizeSwitch.OnANROptimizeSwitchCallback listener) {
        sOptimizeSwitchCallback = listener;
    }

    /**
     * RuntimeOptimizeSwitch.rvInitOpt also reads this, so callers of both classes share this one
     * cached answer.
     */
    public static boolean rvInitOpt() {
        return switchJudgment("rvInitOpt");
    }

    /**
     * 主进程上的rvInit优化开关，默认不开启
     */
    public static boolean rvInitOptOnMainProcess() {
        return switchJudgment("rvInitOptOnMain");
    }

    /**
     * RV_INIT相关日志开关
     */
    public static boolean uploadRvInitLog(){
        return switchJudgment("uploadRvInitLog");
    }

    public static boolean ipcMsgClientMsgOpt(){
        return switchJudgment("ipcMsgClient");
    }

    public static boolean ipcMsgClientProcessOpt(){
        return switchJudgment("ipcMsgClientProcess");
    }

    public static boolean ipcMsgServerOpt(){
        return switchJudgment("ipcMsgServerOpt");
    }

    public static boolean trackWatchDogHandlerThreadOpt(){
        return switchJudgment("trackWatchDogHandlerThread");
    }

    public static boolean liteTrackWatchDogHandlerThreadOpt(){
        return switchJudgment("liteTrackWatchDog");
    }

    public static boolean packageDownloaderOpt() {
        return switchJudgment("packageDownloader");
    }

    public static boolean liteProcessHandlerThreadOpt(){
        return switchJudgment("liteProcessHandlerThread");
    }

    public static boolean liteProcessServerManagerOpt(){
        return switchJudgment("liteProcessServerManager");
    }

    public static boolean liteProcessClientManagerOpt(){
        return switchJudgment("liteProcessClientManager");
    }

    /**
     * inside_biz_handler开关
     */
    public static boolean insideBizHandlerOpt(){
        return switchJudgment("inside_biz_handler");
    }

    public static boolean nebulaAppOpt() {
        return switchJudgment("nebulaApp");
    }

    /**
     * appdata的单线程线程池
     */
    public static boolean singleThreadExecutorApDataOpt(){
        return switchJudgment("singleThreadExecutor_ap_data");
    }

    /**
     * H5DelegateNetwork开关
     */
    public static boolean h5DelegateNetworkOpt() {
        return switchJudgment("H5_delegateNetwork");
    }

    /**
     * 日志模块单线程线程池
     */
    public static boolean h5SingleThreadExecutorForLogOpt(){
        return switchJudgment("h5_singleThreadExecutor_for_log");
    }

    /**
     * h5_interceptRequest开关
     */
    public static boolean h5InterceptRequestSingleThreadExecutorOpt(){
        return switchJudgment("h5_interceptRequest");
    }

    /**
     * H5AppDownloadManagerV2开关
     */
    public static boolean h5AppDownloadManagerV2Opt(){
        return switchJudgment("h5AppDownloadManagerV2");
    }
    public static boolean openDLogForDebug(){
        return switchJudgment("openDLogForDebug");
    }
    /**
     * 主线程优先级开关
     */
    public static boolean mainThreadPriority() {
        // Passes false explicitly, the same default the one-argument overload uses.
        return switchJudgment("mainThreadPriority",false);
    }
    //首次调用时加载配置，bool值的判断结果在调用后自动缓存
    private static boolean switchJudgment(String switchName){
        return switchJudgment(switchName,false);
    }
    /**
     * Unlike RuntimeOptimizeSwitch.switchJudgment, this logs nothing, and a Throwable is swallowed
     * silently, returning false whatever the default. Example: with no "ipcMsgClient" key,
     * ipcMsgClientMsgOpt caches "NO", reports ("ipcMsgClient","NO") once and returns false on
     * every call, even if setConfig later adds the key.
     */
    private static boolean switchJudgment(String switchName,boolean defaultValue){
        try {
            if(sOptimizeConfig == null){
                String configString = RuntimeOptHelper.getOptimizeConfigFromSp(OPTIMIZE_CONFIG_KEY);
                setConfig(configString);
            }

            String switchString = sSwitchMapString.get(switchName);
            if(TextUtils.isEmpty(switchString)){
                boolean switchOpen = JSONUtils.getBoolean(sOptimizeConfig,switchName,defaultValue);
                switchString = switchOpen ? YES : NO;

                sSwitchMapString.put(switchName,switchString);

                if(sOptimizeSwitchCallback != null){
                    sOptimizeSwitchCallback.enableSwitch(switchName,switchString);
                }
            }

            return  switchString.equals(YES);
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Calls the static getConfig(String) of ANROptimizeHelper through reflection, passing null as
     * the receiver. A missing class or method, a failing call or a non-String result is logged and
     * gives "", and a null result also becomes "".
     */
    public static String getOptimizeConfig(String key){
        String optimizeConfig = "";
        try {
            Class optimizeClass = Class.forName("com.alipay.mobile.nebulax.ANROptimizeHelper");
            Method method = optimizeClass.getMethod("getConfig",String.class);
            optimizeConfig = (String)method.invoke(null,key);
            Log.d(TAG,"configString:" + optimizeConfig);
        } catch (Throwable e) {
            Log.d(TAG,"setOptimizeConfig error:" + android.util.Log.getStackTraceString(e));
            return "";
        }
        return optimizeConfig == null ? "" : optimizeConfig;
    }

    /**
     * Defaults to on, so it is true until the config sets the key to false, but it is false if the
     * lookup throws.
     */
    public static boolean tinyStaringFlag() {
        return switchJudgment("tinyStaringFlag",true);
    }
}
