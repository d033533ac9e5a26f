/*
 * Holds one grade judgement per GradeStrategy (device, performance, network, memory, WebView type
 * and battery) and answers runtime environment queries through them. State queries, listener
 * registration and getBuryingPointInfo are gated by runtimeMainOpt, a reflective call into a host
 * helper. When that call is false or fails, state queries give NORMAL, listeners are not
 * registered and the summary string is empty. The single instance is created lazily by the nested
 * holder class on the first getInstance call. getBuryingPointInfo combines several judgements and
 * runtime values into the '&'-joined string that the event tracker stores as RUN_INFO.
 */
package com.alibaba.ariver.app.api.performance;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeEnvironmentListener;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeHelper;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeUtils;
import com.alibaba.ariver.app.api.performance.runtime.judgement.AbstractGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.DeviceGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.MemoryGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.NetworkGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.PerformanceGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.PowerGradeJudgement;
import com.alibaba.ariver.app.api.performance.runtime.judgement.WebViewTypeJudgement;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public final class RuntimeEnvironment {
    private static final String TAG = RuntimeEnvironment.class.getSimpleName();
    private final static String LOW_DEVICE_CONFIG = "ta_lowDevice";
    public final static int DEFAULT_CODE = 0;
    /**
     * Filled once in the constructor, and every strategy lookup below reads this map; a strategy
     * without an entry yields null.
     */
    private HashMap<GradeStrategy, AbstractGradeJudgement> mGradeStrategies = new HashMap<>(10);
    private ArrayList<String> mSceneCodeList = new ArrayList<>();
    private static Method runtimeMainOptMethod;
    private static String sLowDeviceConfig;

    private RuntimeEnvironment() {

        mGradeStrategies.put(GradeStrategy.DEVICE, new DeviceGradeJudgement());
        mGradeStrategies.put(GradeStrategy.PERFORMANCE, new PerformanceGradeJudgement());
        mGradeStrategies.put(GradeStrategy.NETWORK, new NetworkGradeJudgement());
        mGradeStrategies.put(GradeStrategy.MEMORY, new MemoryGradeJudgement());
        mGradeStrategies.put(GradeStrategy.WEB_VIEW_TYPE, new WebViewTypeJudgement());
        mGradeStrategies.put(GradeStrategy.BATTERY, new PowerGradeJudgement());

        mSceneCodeList.add("customScene");
    }

    /**
     * A missing judgement, or one that throws while grading, falls into the catch and yields
     * NORMAL, so callers never see an exception from here.
     */
    private RuntimeEnvironmentType gradleStrategyInvoke(GradeStrategy strategy){
        try{
            AbstractGradeJudgement abstractGradeJudgement = mGradeStrategies.get(strategy);
            return abstractGradeJudgement.getRuntimeEnvironmentType();
        }catch (Throwable t){
            DLog.e(TAG, "gradleStrategyInvoke error", t);
            return RuntimeEnvironmentType.NORMAL;
        }
    }


    /**
     * The method is looked up once and cached, and the lookup is retried on each call until it
     * succeeds. Any failure, including an absent class or a non-boolean result, returns false,
     * which switches every gated query to its neutral answer.
     */
    private static boolean runtimeMainOpt() {
        try {
            if (runtimeMainOptMethod == null) {
                Class<?> runtimeHelperClass = Class.forName("com.alipay.mobile.nebulax.ANROptimizeHelper");
                runtimeMainOptMethod = runtimeHelperClass.getMethod("runtimeMainOpt");
            }
            return (boolean) runtimeMainOptMethod.invoke(null);
        } catch (Throwable e) {
            return false;
        }
    }


    @Keep
    public static RuntimeEnvironment getInstance() {
        return RuntimeEnvironmentInner.instance;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect the judgements
     * used by every query here.
     */
    public HashMap<GradeStrategy, AbstractGradeJudgement> getGradeStrategies() {
        return mGradeStrategies;
    }

    @Keep
    public void addRuntimeEnvironmentListener(GradeStrategy strategy, RuntimeEnvironmentListener listener){
        // Listeners are dropped silently while the main switch is off; a strategy with no
        // judgement is caught and logged.
        if(!runtimeMainOpt()){
            return;
        }
        try{
            AbstractGradeJudgement abstractGradeJudgement = mGradeStrategies.get(strategy);
            abstractGradeJudgement.addEnvironmentStateChangeListener(listener);
        }catch (Throwable t){
            DLog.e(TAG, "addStateChangeListener error", t);
        }
    }

    @Deprecated
    @Keep
    public static RuntimeEnvironmentType getRuntimePerformanceType(Context context) {
        // The Context argument is ignored, and the result is the device-grade state.
        return getInstance().getRuntimeEnvironmentState(GradeStrategy.DEVICE);
    }

    /**
     * Always returns an empty string, which getRuntimeEnvironmentState treats as no override.
     */
    public String getStrategiesFromConfig(GradeStrategy strategy, String sceneCode) {
        return "";
    }

    @Keep
    public RuntimeEnvironmentType getRuntimeEnvironmentState(GradeStrategy strategy) {
        return getRuntimeEnvironmentState(strategy, "");
    }

    @Keep
    public RuntimeEnvironmentType getRuntimeEnvironmentState(GradeStrategy strategy, String sceneCode) {
        if(!runtimeMainOpt()){
            DLog.d(TAG, "runtimeMainOpt is false");
            return RuntimeEnvironmentType.NORMAL;
        }
        RuntimeEnvironmentType result;
        String ltvCofig = getStrategiesFromConfig(strategy, sceneCode);
        // A non-empty config string overrides the judgement and forces NORMAL; a null or empty one
        // falls through to the strategy's own grade.
        if(ltvCofig != null && !"".equals(ltvCofig)){
            result = RuntimeEnvironmentType.NORMAL;
        }else{
            result = gradleStrategyInvoke(strategy);
        }
        DLog.d(TAG, strategy.name() + ":" + result.name());
        return result;
    }

    @Keep
    public String getBuryingPointInfo() {
        if(!runtimeMainOpt()){
            return "";
        }
        String beiyunStr = "";
        // Wall-clock start, used only for the Cost figure in the debug log.
        long start = System.currentTimeMillis();
        try {
            // The memory level is read once and reused for both MV and NM, so the two fields
            // describe the same sample.
            String memoryLevel = mGradeStrategies.get(GradeStrategy.MEMORY).getValue();
            StringBuilder buryingPointInfo = new StringBuilder();
            // Layout is ST-value&OS-value&D-value and so on up to PAS-value. BTM is milliseconds
            // since boot, and CT and PAS are -10 when runtime info is disabled or cannot be read.
            buryingPointInfo.append("ST-")
                    .append(RuntimeUtils.isTinyStartingFlag())
                    .append("&OS-").append(Build.VERSION.RELEASE)
                    .append("&D-")
                    .append(mGradeStrategies.get(GradeStrategy.DEVICE).invoke())
                    .append("&P-")
                    .append(mGradeStrategies.get(GradeStrategy.PERFORMANCE).invoke())
                    .append("&NW-")
                    .append(mGradeStrategies.get(GradeStrategy.NETWORK).invoke())
                    .append("&NWQ-")
                    .append(mGradeStrategies.get(GradeStrategy.NETWORK).getValue())
                    .append("&MV-")
                    .append(memoryLevel)
                    .append("&M-")
                    .append(mGradeStrategies.get(GradeStrategy.MEMORY).invoke())
                    .append("&NM-")
                    .append(((MemoryGradeJudgement) mGradeStrategies.get(GradeStrategy.MEMORY)).getAvailableLevel(memoryLevel))
                    .append("&WT-")
                    .append(mGradeStrategies.get(GradeStrategy.WEB_VIEW_TYPE).invoke())
                    .append("&CT-")
                    .append(RuntimeOptHelper.coldStartType())
                    .append("&BTM-")
                    .append(SystemClock.elapsedRealtime())
                    .append("&PAS-")
                    .append(RuntimeOptHelper.processAttachTime());

            // RuntimeHelper.appendInfo receives the builder and the judgement map, and its result
            // becomes the returned string. Any throw before this point discards the partial
            // builder and leaves the result empty.
            beiyunStr = RuntimeHelper.appendInfo(buryingPointInfo, mGradeStrategies).toString();
        } catch (Throwable t) {
            DLog.e(TAG, "getBuryingPointInfo", t);
        }
        DLog.d(TAG, "getBuryingPointInfo:" + beiyunStr + ";Cost:" + (System.currentTimeMillis() - start));
        return beiyunStr;
    }

    /**
     * Holder class: instance is built when this class is first initialized, which getInstance
     * triggers, so construction runs once under class-initialization locking.
     */
    public static class RuntimeEnvironmentInner {
        private static RuntimeEnvironment instance = new RuntimeEnvironment();

        private RuntimeEnvironmentInner() {}
    }

}
