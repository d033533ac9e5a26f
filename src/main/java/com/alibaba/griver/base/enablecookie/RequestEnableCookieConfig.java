/*
 * Parses a JSON config string into a master switch, a whitelist-bypass flag and an appId
 * whitelist, then decides per appId whether the feature it governs is on.
 */
package com.alibaba.griver.base.enablecookie;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.base.common.logger.GriverLogger;

public class RequestEnableCookieConfig {

    // 总开关
    public boolean enable = false;
    // 是否关闭白名单控制，enable=true，disableWhiteList=true；所有应用都使用新路线功能
    public boolean disableWhiteList = false;
    // 应用白名单列表
    public JSONArray whiteList = new JSONArray();


    /**
     * Reads "enabled", "disableWhiteList" and "whitelist". A throw is only logged, so a bad string
     * leaves the feature off unless "enabled" was parsed before the failure.
     */
    public RequestEnableCookieConfig(String config) {
        try {
            JSONObject configJson = JSONUtils.parseObject(config);
            if (configJson != null) {
                enable = JSONUtils.getBoolean(configJson, "enabled", false);
                disableWhiteList = JSONUtils.getBoolean(configJson, "disableWhiteList", false);
                whiteList = JSONUtils.getJSONArray(configJson, "whitelist", new JSONArray());
            }
        } catch (Throwable throwable) {
            GriverLogger.w("RequestEnableCookieConfig", "" + throwable);
        }
    }

    public boolean isEnable() {
        return enable;
    }

    // appId是否可以使用新路线
    public boolean canUseNewWayEnableCookie(String appId) {
        // The bypass only counts once the switch is on. With disableWhiteList=true every appId
        // gets true, including one absent from the list.
        if (!isEnable()) {
            return false;
        }
        if (disableWhiteList) {
            return true;
        }
        if (whiteList == null) {
            return false;
        }
        return whiteList.contains(appId);
    }
}
