/*
 * Uses the same page-keyed true/false model as ExthubSyncThreadConfigManager, but reads
 * ta_exthub_sync_thread_config. It decides from thread and config alone, with no invoker or
 * call-mode check and no top-level "all" shortcut. The singleton constructor loads the config
 * once, and isSync answers per API and page name.
 */
package com.alibaba.exthub.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExthubThreadConfigManager {
    /**
     * volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private static volatile ExthubThreadConfigManager instance;
    private Map<String, List<Object>> syncThreadMap;
    private Map<String, List<Object>> asyncThreadMap;

    private ExthubThreadConfigManager() {
        syncThreadMap = new HashMap<>();
        asyncThreadMap = new HashMap<>();
        try {
            //默认getSystemInfo同步
            LinkedList<Object> objects = new LinkedList<>();
            // Built-in key "getSystemInfo" allowing every API; a config entry with the same key
            // replaces it.
            objects.add("all");
            syncThreadMap.put("getSystemInfo", objects);
            //config is {"page":{"true": [], "false":[]}}.
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            JSONObject thread_config = configService.getConfigJSONObject("ta_exthub_sync_thread_config");
            if (thread_config == null || thread_config.isEmpty()) {
                return;
            }

            Set<String> keySet = thread_config.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    Object value = thread_config.get(key);
                    if (value instanceof JSONObject) {
                        JSONArray trueApis = ((JSONObject) value).getJSONArray("true");
                        // A key with an empty "true" list is skipped together with its "false"
                        // list.
                        if (trueApis == null || trueApis.isEmpty()) {
                            continue;
                        }
                        syncThreadMap.put(key, trueApis);

                        JSONArray falseApis = ((JSONObject) value).getJSONArray("false");
                        if (falseApis == null || falseApis.isEmpty()) {
                            continue;
                        }
                        asyncThreadMap.put(key, falseApis);
                    }
                }
            }
        } catch (Throwable error) {
            // Entries put before the failure are kept, including the built-in one.
            ExtHubLogger.e("ExthubThread", error);
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static ExthubThreadConfigManager instance() {
        if (instance == null) {
            synchronized (ExthubThreadConfigManager.class) {
                if (instance == null) {
                    instance = new ExthubThreadConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isSync(String api, String pageName) {
        //主线程返回false
        if (isMainThread()) {
            return false;
        }
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(api) || syncThreadMap == null) {
            return false;
        }

        // Only pages present as keys can match; a key "all" here is just a page literally named
        // "all".
        if (!syncThreadMap.containsKey(pageName)) {
            return false;
        }

        //需要反配置不在配置内
        if (asyncThreadMap.containsKey(pageName)) {
            List<Object> apis = asyncThreadMap.get(pageName);
            if (apis != null) {
                if (apis.contains(api)) {
                    return false;
                }
            }
        }

        //config is not null
        List<Object> listApis = this.syncThreadMap.get(pageName);
        if (listApis != null) {
            if (listApis.contains("all") || listApis.contains(api)) {
                return true;
            }
        }
        return false;
    }
}
