/*
 * Base for the grade judgements, each of which reduces one runtime resource to a
 * RuntimeEnvironmentType level and a raw value string. Subclasses supply
 * getRuntimeEnvironmentType, gradeStrategy and invoke, and may reuse levelConversion to map
 * "high", "medium" and "low" onto types. The base class also holds a listener list and a lazily
 * created RuntimeEnvironmentProxy.
 */
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import com.alibaba.ariver.app.api.performance.DLog;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeEnvironmentListener;
import com.alibaba.ariver.app.api.performance.runtime.RuntimeEnvironmentProxy;

import java.util.ArrayList;

public abstract class AbstractGradeJudgement {

    private static final String TAG = "AbstractGradeJudgement";
    /**
     * Listeners are appended without duplicate or null checks, and the getter hands out this same
     * list rather than a copy.
     */
    protected ArrayList<RuntimeEnvironmentListener> mRuntimeEnvironmentListenerList = new ArrayList<>();
    private RuntimeEnvironmentProxy mRuntimeEnvironmentProxy;

    public void addEnvironmentStateChangeListener(RuntimeEnvironmentListener listener) {
        mRuntimeEnvironmentListenerList.add(listener);
    }

    public ArrayList<RuntimeEnvironmentListener> getRuntimeEnvironmentChangeListeners() {
        return mRuntimeEnvironmentListenerList;
    }

    /**
     * Instantiates the proxy implementation by class name and caches it once that succeeds; when
     * loading fails it logs and returns null, and the next call tries again.
     */
    public RuntimeEnvironmentProxy getRuntimeEnvironmentProxy() {
        if (mRuntimeEnvironmentProxy != null) {
            DLog.d(TAG, "mRuntimeEnvironmentProxy not null,return");
            return mRuntimeEnvironmentProxy;
        }
        try {
            mRuntimeEnvironmentProxy = (RuntimeEnvironmentProxy) Class.forName(
                    "com.alipay.mobile.nebulax.integration.base.performance.RuntimeEnvironmentProxyImpl").newInstance();
            DLog.d(TAG, "mRuntimeEnvironmentProxy:" + mRuntimeEnvironmentProxy);
            return mRuntimeEnvironmentProxy;
        } catch (Throwable t) {
            DLog.e(TAG, "getRuntimeEnvironmentProxy error", t);
        }
        return null;
    }

    public String getValue() {
        return "";
    }

    /**
     * Maps "medium" to NORMAL and any other unmatched text, including "", to UNKNOW; a null level
     * throws NullPointerException, as any switch on a null String does.
     */
    public RuntimeEnvironmentType levelConversion(String level) {
        switch (level) {
            case "high":
                return RuntimeEnvironmentType.HIGH;
            case "medium":
                return RuntimeEnvironmentType.NORMAL;
            case "low":
                return RuntimeEnvironmentType.LOW;
            default:
                return RuntimeEnvironmentType.UNKNOW;
        }
    }

    public abstract RuntimeEnvironmentType getRuntimeEnvironmentType();

    public abstract GradeStrategy gradeStrategy();

    public abstract String invoke();
}
