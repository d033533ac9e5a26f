/*
 * Decides whether an extension may be created for a given node. A static map from extension class
 * name to excluded node ids is filled from ExtensionMetaInfo and checked by
 * isInExtensionBlackList. A config array of conditions, read once, is matched against the start
 * parameters of an App or Page node.
 */
package com.alibaba.ariver.kernel.api.extension.registry;

import android.os.BaseBundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is used to store extension blacklist.
 *
 */
public class ExtensionBlackListStore {
    /**
     * A concurrent map, so setup and lookups can run on different threads.
     */
    private static final Map<String, Set<String>> sExtensionBlackListMap = new ConcurrentHashMap<String, Set<String>>();

    /**
     * Loaded lazily. A missing config is replaced by an empty array, so the config service is not
     * asked again.
     */
    private static JSONArray sExtensionInstanceConditions = null;

    /**
     * Returns true only when the class has a stored exclude set that holds this node id.
     */
    public static boolean isInExtensionBlackList(String extensionClassName, String nodeId) {
        Set<String> blackListNodes = sExtensionBlackListMap.get(extensionClassName);
        if (null != blackListNodes) {
            return blackListNodes.contains(nodeId);
        }
        return false;
    }

    public static boolean isInExtensionConditionsWhiteList(String extensionName, Node node) {
        if(sExtensionInstanceConditions == null) {
            sExtensionInstanceConditions = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_extHub_instance_whiteList_conditions");
            if (sExtensionInstanceConditions == null) {
                sExtensionInstanceConditions = new JSONArray();
            }
        }

        BaseBundle startParams = null;

        if (node instanceof App) {
            startParams = ((App)node).getStartParams();
        } else if (node instanceof Page) {
            startParams = ((Page)node).getStartParams();
        }
        // The extension is allowed for nodes that are neither App nor Page, for nodes without
        // start params, and when the config is empty.
        if (null == startParams || sExtensionInstanceConditions.isEmpty()) {
            return true;
        }

        // The first condition object whose extensions list names this extension decides the
        // result, and the extension is allowed if no object names it. Example: conditions
        // {"scene":["1001","1005"]} pass for start param scene "1005" and fail for "2000".
        for (Object condition : sExtensionInstanceConditions) {
            if (condition instanceof JSONObject) {
                final JSONObject jsonCondition = (JSONObject) condition;
                JSONArray l = jsonCondition.getJSONArray("extensions");
                if (l != null && l.contains(extensionName)) {
                    //判断条件
                    JSONObject conditions = jsonCondition.getJSONObject("conditions");
                    // One matching key is enough. A JSON array target matches when it contains the
                    // start param value; any other target needs an equal value.
                    for (String cond : conditions.keySet()) {
                        Object target = conditions.get(cond);
                        Object real = startParams.get(cond);
                        if (target instanceof JSONArray && ((JSONArray)target).contains(real)
                                || (real != null && real.equals(target))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Setup extension blacklist
     *
     * @param metaInfo the extension meta info
     */
    public static void setupExtensionBlackList(ExtensionMetaInfo metaInfo) {
        // Empty exclude sets are not stored, and a later call for the same class replaces the set
        // stored before.
        if (metaInfo.getExcludeNodes().isEmpty()) {
            return;
        }
        sExtensionBlackListMap.put(metaInfo.extensionClass, metaInfo.getExcludeNodes());
    }
}
