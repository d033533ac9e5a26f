/*
 * Gates and records native API dispatches using remote config. interceptNativeApiDispatch checks
 * an API name against a cached blacklist array. recordDispatch logs dispatch events, sampled per
 * API by a cached JSON object of percentages, while recordCallBack logs every callback result
 * without sampling. Both caches are static, filled lazily on first use and afterwards replaced by
 * config-change listeners registered during that first load. The record-close switch is read fresh
 * on each call rather than cached.
 */
package com.alibaba.exthub.utils;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.exthub.common.ExtHubProxy;
import com.alibaba.exthub.proxy.LogEventProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Random;

public class ExtHubUtils {

    /**
     * Sampling settings keyed by API name, plus an "all" fallback, each an int read as a 0 to 100
     * window.
     */
    private static JSONObject recordConfig;

    /**
     * Cached dispatch blacklist; null means it has not been loaded yet.
     */
    private static JSONArray blackList;

    private static boolean isRecordClosed() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String closeCondition = configService.getConfig("ta_aompexthub_jsapi_close_record", "");
        if(TextUtils.isEmpty(closeCondition)) {
            return false;
        }
        // Only the exact string "true" closes recording; any other value, such as "TRUE" or "1",
        // leaves it open.
        return TextUtils.equals("true", closeCondition);
    }

    private static JSONObject getRecordConfig() {
        // Loaded once; later changes arrive through the listener, which swaps in the parsed object
        // or an empty one when parsing yields null or throws.
        if(recordConfig == null) {
            try {
                RVConfigService configService = RVProxy.get(RVConfigService.class);
                String config = configService.getConfig("ta_aompexthub_jsapi_record_config", "", new RVConfigService.OnConfigChangeListener() {
                    @Override
                    public void onChange(String s) {
                        try {
                            JSONObject parsed = JSON.parseObject(s);
                            recordConfig = parsed == null ? new JSONObject() : parsed;
                        } catch (Exception e) {
                            recordConfig = new JSONObject();
                        }
                    }
                });
                // An empty config has no per-API entries, so recordDispatch falls back to its
                // "all" rule.
                if(TextUtils.isEmpty(config)) {
                    recordConfig = new JSONObject();
                    return recordConfig;
                }
                recordConfig = JSON.parseObject(config);
            } catch(Exception e) {
                recordConfig = new JSONObject();
            }
        }
        return recordConfig;
    }

    public static boolean interceptNativeApiDispatch(String apiName) {
        // The listener registered here replaces blackList on each change and ignores parse errors,
        // keeping the previous list; if blackList is ever left null, this branch runs again on the
        // next call and re-reads the config.
        if(blackList == null) {
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            String config = configService.getConfig("ta_exthub_api_dispatch_black_list", "", new RVConfigService.OnConfigChangeListener() {
                @Override
                public void onChange(String s) {
                    try {
                        blackList = JSON.parseArray(s);
                    } catch (Exception e){}
                }
            });
            if(TextUtils.isEmpty(config)) {
                blackList = new JSONArray();
                return false;
            }
            try {
                blackList = JSON.parseArray(config);
            } catch (Exception e) {
                blackList = new JSONArray();
            }
        }
        try {
            if(blackList == null || blackList.size() == 0) {
                return false;
            }
            // "all" blocks every API; otherwise only an exact name match blocks, and any exception
            // while checking lets the dispatch through.
            return blackList.contains("all") || blackList.contains(apiName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Logs on every call with no sampling; empty name, app id or biz type become "unKnown", and
     * error code and message are left out when empty.
     */
    public static void recordCallBack(String apiName, String appId, String bizType, String errorCode, String errorMsg) {
        if(ExtHubUtils.isRecordClosed()) {
            return;
        }
        LogEventProxy proxy = ExtHubProxy.get(LogEventProxy.class);
        if(proxy == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("apiName", TextUtils.isEmpty(apiName) ? "unKnown" : apiName);
        param.put("appId", TextUtils.isEmpty(appId) ? "unKnown" : appId);
        param.put("bizType", TextUtils.isEmpty(bizType) ? "unKnown" : bizType);
        if(!TextUtils.isEmpty(errorCode)) {
            param.put("error", errorCode);
        }
        if(!TextUtils.isEmpty(errorMsg)) {
            param.put("errorMessage", errorMsg);
        }
        proxy.logEvent("1010666", param);
    }

    public static void recordDispatch(String apiName, String appId, String bizType) {
        if(ExtHubUtils.isRecordClosed()) {
            return;
        }
        LogEventProxy proxy = ExtHubProxy.get(LogEventProxy.class);
        if(proxy == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("apiName", TextUtils.isEmpty(apiName) ? "unKnown" : apiName);
        param.put("appId", TextUtils.isEmpty(appId) ? "unKnown" : appId);
        param.put("bizType", TextUtils.isEmpty(bizType) ? "unKnown" : bizType);
        JSONObject recordConfig = getRecordConfig();
        // A per-API entry takes precedence over the "all" fallback.
        if(recordConfig.containsKey(apiName)) {
            int randomScope = recordConfig.getIntValue(apiName);
            int random = new Random().nextInt(100);
            // random is 0 to 99, so only draws 1 through scope-1 log; e.g. scope 10 logs draws 1
            // to 9 (9 in 100), and a scope of 0 or less never logs this API.
            if(random > 0 && random < randomScope) {
                proxy.logEvent("1010475", param);
            }
        } else {
            int randomScope = recordConfig.getIntValue("all");
            int random = new Random().nextInt(100);
            // Unlike the per-API branch, a scope of 0 logs every dispatch; fastjson's getIntValue
            // yields 0 when "all" is absent, so an empty config logs all dispatches.
            if(randomScope == 0 || (random > 0 && random < randomScope)) {
                proxy.logEvent("1010475", param);
            }
        }
    }

}
