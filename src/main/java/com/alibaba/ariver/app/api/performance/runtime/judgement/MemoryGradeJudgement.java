/*
 * Grades memory from the share of the maximum heap currently used by this process. getValue
 * samples the heap and caches the percentage as a short string, which invoke reports as a usage
 * level. getRuntimeEnvironmentType reads the same percentage as availability, so high usage gives
 * a low grade.
 */
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.performance.DLog;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;

public class MemoryGradeJudgement extends AbstractGradeJudgement {

    private static final String TAG = "MemoryJudgement";
    /**
     * Last sampled heap usage percentage as text; "" before the first sample or after a failed
     * one.
     */
    private String mProportion;

    public MemoryGradeJudgement() {

    }

    /**
     * Usage level: below 40 is "low", 40 up to but not including 85 is "medium", and 85 and above
     * is "high"; NaN matches no branch and gives "".
     */
    private String getLevel(double proportion) {
        String currentLevel = "";
        if (proportion < 40) {
            currentLevel = "low";
        } else if (proportion >= 40 && proportion < 85) {
            currentLevel = "medium";
        } else if (proportion >= 85) {
            currentLevel = "high";
        }
        return currentLevel;
    }

    /**
     * Inverse of getLevel: usage below 40 means "high" availability and 85 or more means "low". If
     * parsing throws, the default "high" is kept.
     */
    public String getAvailableLevel(String proportion) {
        String availableLevel = "high";
        try {
            double p = TypeUtils.parseDouble(proportion);
            if (p < 40) {
                availableLevel = "high";
            } else if (p >= 40 && p < 85) {
                availableLevel = "medium";
            } else if (p >= 85) {
                availableLevel = "low";
            }
        } catch (Exception e) {
        }
        return availableLevel;
    }

    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() {

        try {
            String value = getValue();
            double proportion = TypeUtils.parseDouble(value);

            String level = getAvailableLevel(proportion + "");

            RuntimeEnvironmentType runtimeEnvironmentType = levelConversion(level);
            runtimeEnvironmentType.setValue(value);
            return runtimeEnvironmentType;
        } catch (Throwable t) {
            DLog.e(TAG, "invoke error", t);
        }
        return RuntimeEnvironmentType.NORMAL;
    }

    @Override
    public String getValue() {
        mProportion = "";
        try {
            long maxMemory = Runtime.getRuntime().maxMemory();
            long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            float proportion = 100 * ((float) usedMemory / maxMemory);
            mProportion = "" + proportion;
            if (mProportion.length() > 5) {
                mProportion = mProportion.substring(0, 4);
            }

            DLog.d(TAG, "mProportion:" + mProportion);
        } catch (Throwable t) {
            DLog.e(TAG, "invoke error", t);
        }

        return mProportion;
    }

    @Override
    public GradeStrategy gradeStrategy() {
        return GradeStrategy.MEMORY;
    }

    @Override
    public String invoke() {
        try {
            if (TextUtils.isEmpty(mProportion)) {
                getValue();
            }
            double proportion = TypeUtils.parseDouble(mProportion);
            return getLevel(proportion);
        } catch (Throwable t) {
            DLog.d(TAG, "MemoryGradeJudgement invoke error:" + Log.getStackTraceString(t));
            return "";
        }
    }
}
