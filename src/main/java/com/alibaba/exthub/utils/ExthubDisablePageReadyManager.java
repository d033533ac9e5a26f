/*
 * Decides per page and API whether an API call may skip waiting for page ready, based on the
 * config ta_exthub_disable_page_ready_config. The singleton constructor reads that config once
 * into two maps keyed by page name. The "true" list holds APIs that need not wait, and the "false"
 * list holds those that still must. isNoWaitPage consults both, with the "false" list winning, and
 * config changes after construction are not seen.
 */
package com.alibaba.exthub.utils;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExthubDisablePageReadyManager {
    /**
     * volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private static volatile ExthubDisablePageReadyManager instance;
    private Map<String, List<Object>> noWaitPageMap;
    private Map<String, List<Object>> waitPageMap;

    private ExthubDisablePageReadyManager() {
        noWaitPageMap = new HashMap<>();
        waitPageMap = new HashMap<>();
        try {
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            JSONObject thread_config = configService.getConfigJSONObject("ta_exthub_disable_page_ready_config");
            // With no config both maps stay empty, and isNoWaitPage returns false for everything.
            if (thread_config == null || thread_config.isEmpty()) {
                return;
            }
            Set<String> keySet = thread_config.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    Object value = thread_config.get(key);
                    if (value instanceof JSONObject) {
                        JSONArray trueApis = ((JSONObject) value).getJSONArray("true");
                        // A page with no "true" list is skipped entirely, including its "false"
                        // list, because the false list only narrows a true list.
                        if (trueApis == null || trueApis.isEmpty()) {
                            continue;
                        }
                        noWaitPageMap.put(key, trueApis);

                        JSONArray falseApis = ((JSONObject) value).getJSONArray("false");
                        if (falseApis == null || falseApis.isEmpty()) {
                            continue;
                        }
                        waitPageMap.put(key, falseApis);
                    }
                }
            }
        } catch (Throwable error) {
            // Entries already put before the failure stay, so a partly parsed config still takes
            // effect.
            ExtHubLogger.e("ExthubThread", error);
        }
    }

    public static ExthubDisablePageReadyManager instance() {
        // The outer check avoids locking once the instance exists; the inner one stops two racing
        // threads from each building an instance.
        if (instance == null) {
            synchronized (ExthubThreadConfigManager.class) {
                if (instance == null) {
                    instance = new ExthubDisablePageReadyManager();
                }
            }
        }
        return instance;
    }

    public boolean isNoWaitPage(String api, String pageName) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(api) || noWaitPageMap == null) {
            return false;
        }
        if (!noWaitPageMap.containsKey(pageName)) {
            return false;
        }

        // The "false" list overrides the "true" list; e.g. with true ["all"] and false
        // ["getLocation"] for page "index", getLocation returns false and any other API returns
        // true.
        if (waitPageMap.containsKey(pageName)) {
            List<Object> apis = waitPageMap.get(pageName);
            if (apis != null) {
                if (apis.contains(api)) {
                    return false;
                }
            }
        }

        //config is not null
        List<Object> noWaitApis = noWaitPageMap.get(pageName);
        if (noWaitApis != null) {
            if (noWaitApis.contains("all") || noWaitApis.contains(api)) {
                return true;
            }
        }
        return false;
    }
}
