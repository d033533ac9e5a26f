/*
 * An instance form of the cached switch lookup, where each object reads the config key passed to
 * its constructor. getSwitchValue returns raw strings and switchJudgment returns booleans, each
 * with its own cache. Both share one parsed config, so whichever method loads it first fixes it
 * for the other. getSwitchValue picks its source by mIsFromSp, while switchJudgment always reads
 * through RuntimeOptHelper.getOptimizeConfigFromSp.
 */
package com.alibaba.ariver.app.api.performance;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public final class CommonSwitch {

    private String mConfigKey = "";
    private static final String TAG = "";
    private static final String YES = "YES";
    private static final String NO = "NO";
    private ConcurrentHashMap<String, String> mSwitchMapString = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> mSwitchMapBoolean = new ConcurrentHashMap<>();
    private JSONObject mOptimizeConfig;
    private boolean mIsFromSp = true;

    public CommonSwitch(String optimizeConfig, boolean isFromSp) {
        this.mConfigKey = optimizeConfig;
        this.mIsFromSp = isFromSp;
    }

    private void setConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            DLog.d(TAG, "config is null");
            return;
        }
        mOptimizeConfig = JSONUtils.parseObject(config);
    }

    public String getSwitchValue(String key, String defaultValueStr){
        String str = "";
        try {
            if (mOptimizeConfig == null) {
                setConfig(mIsFromSp ? RuntimeOptHelper.getOptimizeConfigFromSp(mConfigKey) : ThreadOptimizeSwitch.getOptimizeConfig(mConfigKey));
            }
            // This map holds raw values only; switchJudgment keeps its own cache.
            str = mSwitchMapString.get(key);
            // An empty cached string counts as a miss, so an empty config value is stored yet read
            // again on every call.
            if (TextUtils.isEmpty(str)) {
                str = JSONUtils.getString(mOptimizeConfig, key, defaultValueStr);
                // A null result is not stored, because ConcurrentHashMap rejects null values.
                if (str != null) {
                    mSwitchMapString.put(key, str);
                }
            }
            DLog.d(TAG, key + "(getSwitchValue)" + ":" + str);
        } catch (Throwable e) {
            DLog.e(TAG, "getSwitchValue error", e);
            // Errors return an empty string, not defaultValueStr.
            str = "";
        }
        return str;
    }



    public boolean switchJudgment(String key) {
        return switchJudgment(key, false);
    }

    public boolean switchJudgment(String key, boolean defaultSwitch) {
        // A Throwable returns false, whatever defaultSwitch says.
        boolean enable = false;
        try {
            if (mOptimizeConfig == null) {
                setConfig(RuntimeOptHelper.getOptimizeConfigFromSp(mConfigKey));
            }
            String str = mSwitchMapBoolean.get(key);
            if (TextUtils.isEmpty(str)) {
                enable = JSONUtils.getBoolean(mOptimizeConfig, key, defaultSwitch);
                str = enable ? YES : NO;
                mSwitchMapBoolean.put(key, str);
            }
            DLog.d(TAG, key + ":" + str);
            enable = (str.equals(YES));
        } catch (Throwable e) {
            DLog.e(TAG, "switchJudgment error", e);
        }
        return enable;
    }

}
