/*
 * Reports extension-hub failures and ad hoc events to the logging layer. reportError puts the app
 * id, API name, serialized params, stack and type into a map. It hands that map to the
 * LogEventProxy under one fixed event id, after a config-driven sampling check. sendEventId builds
 * and sends an AntEvent from caller-supplied extra params, and openOriginalJsapiCrashLog reads a
 * boolean switch. Config reads go through RVConfigService, and config errors fall back to defaults
 * instead of propagating.
 */
package com.alibaba.exthub.utils;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.exthub.common.ExtHubProxy;
import com.alibaba.exthub.proxy.LogEventProxy;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.antevent.AntEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ExceptionReportUtils {

    /**
     * Returns false when the switch is unset, and also when getting or reading the config service
     * throws; the error is logged.
     */
    public static boolean openOriginalJsapiCrashLog() {
        try {
            RVConfigService configService = RVProxy.get(RVConfigService.class);
            return configService.getConfigBoolean("ta_extHub_open_original_jsapi_crash_log", false);
        } catch(Exception e) {
            ExtHubLogger.e("ExceptionReportUtils", "openOriginalJsapiCrashLog get config error", e);
        }
        return false;
    }

    /**
     * 上报异常
     */
    public static void reportError(String sourceAppId, String jsApi, JSONObject param, String stack) {
        // Delegates with type "jsapi", so this overload goes through the same proxy and sampling
        // checks as the full one.
        reportError(sourceAppId, jsApi, param, stack, "jsapi");
    }

    public static void sendEventId(String id, Map<String,String> extParam) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Any Throwable from building or sending the event is swallowed, so callers never see a
        // failure here.
        try {
            AntEvent.Builder builder = new AntEvent.Builder();
            builder.setEventID(id);
            builder.setBizType("middle");
            builder.setLoggerLevel(2);
            // When extParam is null or empty the builder is dropped without send(), so an event
            // with no extra parameters is not sent.
            if (extParam == null || extParam.isEmpty()) {
                return;
            }
            Set<String> keySet = extParam.keySet();
            if (keySet == null) {
                return;
            }
            for (String key : keySet) {
                // Null keys are skipped; their values would have no key to attach to, while null
                // values are passed through as given.
                if (key == null) {
                    continue;
                }
                String vlaue = extParam.get(key);
                builder.addExtParam(key, vlaue);
            }
            builder.build().send();
        } catch (Throwable e) {
        }
    }

    /**
     * 上报异常
     */
    public static void reportError(String sourceAppId, String jsApi, JSONObject param, String stack, String type) {
        LogEventProxy proxy = ExtHubProxy.get(LogEventProxy.class);
        if(proxy == null) {
            return;
        }
        // Starts at 100 so that a missing or non-integer config keeps every report.
        int samplingRate = 100;
        try {
            String samplingRateStr = RVProxy.get(RVConfigService.class).getConfig("ta_exthub_reportError_samplingRate", "100");
            samplingRate = Integer.parseInt(samplingRateStr);
        } catch(Exception e) {
            ExtHubLogger.e("ExceptionReportUtils", "reportError get config error", e);
        }
        int random = new Random().nextInt(100);
        // random is 0 to 99 and a report is kept when random <= samplingRate; e.g. a rate of 30
        // keeps draws 0 to 30 (31 in 100), 100 or more keeps all, and a negative rate drops all.
        if(samplingRate <= 100 && random > samplingRate) {
            ExtHubLogger.d("ExceptionReportUtils", "samplingRate unable, current rate = " + samplingRate);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("source_appid", sourceAppId);
        map.put("js_api", jsApi);
        // js_param is only present when param is non-null; the other values, including nulls, are
        // put exactly as passed.
        if(param != null) {
            map.put("js_param", param.toJSONString());
        }
        map.put("stack", stack);
        map.put("type", type);
        proxy.logEvent("1010884", map);
    }
}
