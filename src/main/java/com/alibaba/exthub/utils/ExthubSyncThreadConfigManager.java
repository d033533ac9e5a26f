/*
 * Decides whether a JSAPI call made off the main thread and marked synchronous by its caller
 * should be treated as sync, based on the config ta_exthub_sync_change_thread_config. The
 * singleton constructor loads page-keyed "true" and "false" API lists into two maps. isSync
 * requires a non-main thread, a config match from matchesConfig and a BindBridgeExtensionInvoker
 * found by walking the invoker chain. That invoker's native call context must also have call mode
 * "sync". Config is read once per instance, and later changes are not seen.
 */
package com.alibaba.exthub.utils;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.common.extension.BindBridgeExtensionInvoker;
import com.alibaba.ariver.kernel.api.invoke.ExtensionInvoker;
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

public class ExthubSyncThreadConfigManager {
    /**
     * volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private static volatile ExthubSyncThreadConfigManager instance;
    private Map<String, List<Object>> syncThreadMap;
    private Map<String, List<Object>> asyncThreadMap;

    private ExthubSyncThreadConfigManager() {
        syncThreadMap = new HashMap<>();
        asyncThreadMap = new HashMap<>();
        try {
            //默认getSystemInfo同步
            LinkedList<Object> objects = new LinkedList<>();
            // A built-in entry keyed "getSystemInfo" allowing every API; it is added before the
            // config is read, so a config entry with that key replaces it.
            objects.add("all");
            syncThreadMap.put("getSystemInfo", objects);

            //config is {"page":{"true": [], "false":[]}}.
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            JSONObject thread_config = configService.getConfigJSONObject("ta_exthub_sync_change_thread_config");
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

    /**
     * Follows getNextInvoker recursively until it reaches a BindBridgeExtensionInvoker; it returns
     * null for a null start or when the chain ends without one, and recursion depth equals chain
     * length.
     */
    private ExtensionInvoker findBindBridgeInvoker(ExtensionInvoker invoker) {
        if (invoker == null) {
            return null;
        }
        if (invoker instanceof BindBridgeExtensionInvoker) {
            return invoker;
        }
        return findBindBridgeInvoker(invoker.getNextInvoker());
    }

    public static ExthubSyncThreadConfigManager instance() {
        if (instance == null) {
            synchronized (ExthubSyncThreadConfigManager.class) {
                if (instance == null) {
                    instance = new ExthubSyncThreadConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run cheapest first: thread, then config maps, then the invoker-chain walk.
     */
    public boolean isSync(ExtensionInvoker invoker, String api, String pageName) {
        //主线程返回false
        if (isMainThread()) {
            return false;
        }
        // 如果不在配置内，返回false
        if (!matchesConfig(api, pageName)) {
            return false;
        }

        ExtensionInvoker bindInvoker = findBindBridgeInvoker(invoker);
        // The instanceof test also rejects a null result from the chain walk.
        if (!(bindInvoker instanceof BindBridgeExtensionInvoker)) {
            return false;
        }

        NativeCallContext callContext = ((BindBridgeExtensionInvoker)bindInvoker).getNativeCallContext();
        if (callContext == null) {
            return false;
        }

        // Only the exact mode "sync" qualifies; TextUtils.equals returns false for a null or any
        // other mode.
        if (TextUtils.equals(callContext.getCallMode(), "sync")) {
            return true;
        }

        return false;
    }

    private boolean matchesConfig(String api, String pageName) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(api) || syncThreadMap == null) {
            return false;
        }

        // A top-level "all" key matches every non-empty page and API before any "false" list is
        // consulted; ExthubThreadConfigManager has no such check.
        if (syncThreadMap.containsKey("all")) {
            return true;
        }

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
            // e.g. with true ["all"] and false ["chooseImage"] for page "home", chooseImage fails
            // to match and every other API matches.
            if (listApis.contains("all") || listApis.contains(api)) {
                return true;
            }
        }
        return false;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
