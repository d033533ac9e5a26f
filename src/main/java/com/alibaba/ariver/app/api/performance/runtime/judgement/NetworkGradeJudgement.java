/*
 * Grades the network from a QoS level fetched by reflection from another module. Levels above 2
 * map to "low" and all others to "high", so this judgement never reports "medium".
 * getRuntimeEnvironmentType and invoke both use that level, while getValue asks the
 * RuntimeEnvironmentProxy for its QoS string instead.
 */
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import android.util.Log;

import com.alibaba.ariver.app.api.performance.DLog;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;

import java.lang.reflect.Method;

public class NetworkGradeJudgement extends AbstractGradeJudgement {

    private static final String TAG = "NetworkJudgement";
    private static final int DEFAULT_QOS_LEVEL = 1;
    private static final int LOW_QOS_LEVEL = 2;
    /**
     * Cached after the first successful lookup and shared by all instances.
     */
    private static Method getQosLevelMethod;

    private String getLevel(int qosLevel) {
        if (qosLevel > LOW_QOS_LEVEL) {
            return "low";
        } else {
            return "high";
        }
    }

    /**
     * Invokes the static getQosLevel method; a missing class, a failing call or a null result is
     * logged and returns DEFAULT_QOS_LEVEL, which grades as "high".
     */
    public static int getQos() {
        try {
            if (getQosLevelMethod == null) {
                Class<?> mClass = Class.forName("com.alipay.mobile.nebula.util.QosHelper");
                getQosLevelMethod = mClass.getDeclaredMethod("getQosLevel");
            }
            return (Integer) getQosLevelMethod.invoke(null);
        } catch (Throwable t) {
            DLog.d(TAG, "getQos error:" + Log.getStackTraceString(t));
        }
        return DEFAULT_QOS_LEVEL;
    }

    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() {

        try {
            int qosLevel = getQos();

            RuntimeEnvironmentType runtimeEnvironmentType = levelConversion(getLevel(qosLevel));
            runtimeEnvironmentType.setValue(qosLevel + "");
            DLog.d(TAG, runtimeEnvironmentType.info());
            return runtimeEnvironmentType;
        } catch (Throwable t) {
            DLog.e(TAG, "invoke error", t);
        }
        return RuntimeEnvironmentType.UNKNOW;

    }

    @Override
    public String getValue() {
        try {
            return getRuntimeEnvironmentProxy().getQos();
        } catch (Throwable t) {
            DLog.e(TAG, "getValue error", t);
        }
        return "";
    }

    @Override
    public GradeStrategy gradeStrategy() {
        return GradeStrategy.NETWORK;
    }

    @Override
    public String invoke() {

        try {
            int qosLevel = getQos();
            return getLevel(qosLevel);
        } catch (Throwable t) {
            DLog.e(TAG, "invoke error", t);
        }
        return "";
    }
}
