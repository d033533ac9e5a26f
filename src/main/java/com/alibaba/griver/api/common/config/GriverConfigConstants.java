/*
 * Names the keys of a string-keyed configuration and pairs many of them with built-in default
 * values, either as plain YES/NO or boolean constants or as JSON text. A static initializer fills
 * insideStringConfig with sixteen key/value defaults when the class is first loaded.
 * putDefaultConfig then merges a caller's map over those entries, so a caller value wins for any
 * key present in both. Several JSON defaults share a pattern: an enable flag, a whitelist array
 * and sometimes a disableWhiteList flag, with the PARAM and KEY constants naming those JSON
 * fields.
 */
package com.alibaba.griver.api.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * one; callers use the fields and putDefaultConfig through the class name.
 */
public class GriverConfigConstants {
    /**
     * Some switches here default to the strings "YES" or "NO" while others use boolean constants,
     * so a reader of a given key must compare in the form its default uses.
     */
    public static final String DEFAULT_USE_CUSTOM_CHROME_CLIENT = "YES";
    public static final String KEY_USE_CUSTOM_CHROME_CLIENT = "h5_use_custom_webChromeClient";
    public static final String DEFAULT_CUSTOM_WEB_SETTINGS = "YES";
    public static final String KEY_CUSTOM_WEB_SETTINGS = "h5_custom_websettings";
    /**
     * This key is paired with DEFAULT_SYSTEM_JSAPI_LIST in the static initializer, so it has a
     * value even before any caller supplies one.
     */
    public static final String KEY_SYSTEM_BRIDGE_LIST = "h5_system_jsapi_list";

    public static final String KEY_TOGGLE_PRELOAD = "toggle_preload";
    public static final boolean DEFAULT_TOGGLE_PRELOAD = true;

    public static final String APP_PREFETCH_CONFIG = "android_prefetch_config_2";

    /**
     * The plain key and its _overriding variant are separate entries; nothing in this class merges
     * the two.
     */
    public static final String KEY_APP_INFO_UPDATE_CONFIG = "h5_package_config";
    public static final String KEY_APP_INFO_UPDATE_CONFIG_OVERRIDING = "h5_package_config_overriding";
    public static final String KEY_APP_CONFIGURATION = "apps";
    public static final String KEY_MINI_CONFIGURATION = "mini";
    public static final String PARAM_APP_INFO_SYNC_UPDATE = "preReqRate";
    /**
     * 10 * 24 * 60 * 60 = 864000 seconds, which is ten days.
     */
    public static final long DEFAULT_SYNC_UPDATE_PERIOD = 10 * 24 * 60 * 60; // 单位秒
    public static final String PARAM_APP_INFO_ASYNC_UPDATE = "updateReqRate";
    /**
     * 60 * 60 = 3600 seconds, which is one hour.
     */
    public static final long DEFAULT_ASYNC_UPDATE_PERIOD = 60 * 60; // 单位秒
    public static final String PARAM_APP_INFO_ASYNC_UPDATE_DELAY = "app_async_update_delay";
    /**
     * The unit of this 5 is not stated in this class, unlike the two periods above.
     */
    public static final int DEFAULT_ASYNC_DELAY = 5;

    /**
     * The version values are strings, so they must be compared with equals rather than ==.
     */
    public static final String KEY_GRV_APPXV = "appxVersion";
    public static final String PARAMS_GRV_APPXV_1 = "1";
    public static final String PARAMS_GRV_APPXV_2 = "2";

    public static final String KEY_ANDROID_CHOOSE_IMAGE_OPTIMIZED_TOGGLE = "android_choose_image_optimized_toggle";

    public static final String KEY_ANDROID_NEW_ENGINE_CONFIG = "android_new_engine_config";
    public static final String KEY_ANDROID_MY_ENGINE_CONFIG = "android_my_engine_config";
    public static final String KEY_ANDROID_COVER_COMPONENT = "android_cover_component";

    public static final String KEY_ANDROID_ENABLE_COOKIE = "android_enable_cookie";

    /**
     * Most JSON switches in this class use the field name "enable", but the appx 2.0, one-decode
     * and new-way cookie groups use "enabled", so a parser has to read the name declared for its
     * own group.
     */
    public static final String KEY_ENABLE = "enable";

    /**
     * Parsed, this default has enable false and an empty whitelist, which matches
     * DEFAULT_EMBEDED_WEBVIEW_HTTP_ENABLE below. It is also stored in insideStringConfig.
     */
    public static final String DEFAULT_EMBEDED_WEBVIEW_HTTP_CONTROL = "{\"enable\":false,\"whitelist\":[]}";
    public static final String KEY_EMBEDED_WEBVIEW_HTTP_CONTROL = "embedWebViewHttpControl";
    public static final String PARAM_EMBEDED_WEBVIEW_HTTP_ENABLE = "enable";
    public static final String PARAM_EMBEDED_WEBVIEW_HTTP_WHITELIST = "whitelist";
    public static final boolean DEFAULT_EMBEDED_WEBVIEW_HTTP_ENABLE = false;  //默认不开启http，只开启https

    /**
     * Same shape and values as the embedded web view default above, but stored under a separate
     * key so each can be configured independently.
     */
    public static final String DEFAULT_REQUEST_HTTP_CONTROL = "{\"enable\":false,\"whitelist\":[]}";
    public static final String KEY_REQUEST_HTTP_CONTROL = "requestAPIHttpControl";
    public static final String PARAM_REQUEST_HTTP_ENABLE = "enable";
    public static final String PARAM_REQUEST_HTTP_WHITELIST = "whitelist";
    public static final boolean DEFAULT_REQUEST_HTTP_ENABLE = false;  //默认不开启http，只开启https


    /**
     * Adds a disableWhiteList field to the enable/whitelist pair; the three PARAM constants below
     * name exactly these JSON fields.
     */
    public static final String DEFAULT_USE_GZIP_CONTROL = "{\"enable\":false,\"disableWhiteList\": false,\"whitelist\":[]}";
    public static final String KEY_USE_GZIP_CONTROL = "requestAPIGzipControl";
    public static final String PARAM_USE_GZIP_CONTROL_ENABLE = "enable";
    public static final String PARAM_USE_GZIP_CONTROL_WHITE_LIST = "whitelist";
    public static final String PARAM_USE_GZIP_CONTROL_DISABLE_WHITE_LIST = "disableWhiteList";
    public static final boolean DEFAULT_USE_GZIP_CONTROL_ENABLE = false;  //默认不开启gzip

    public static final String KEY_USE_FLAG_ACTIVITY_CLEAR_TASK = "android_is_use_flag_clear_task";
    /**
     * Unlike the other JSON defaults, this one starts enabled, with one whitelist entry and
     * disableWhiteList false.
     */
    public static final String DEFAULT_USE_FLAG_ACTIVITY_CLEAR_TASK = "{\"enable\":true,\"disableWhiteList\": false,\"whitelist\":[\"https://wa.me\"]}";
    public static final String PARAM_USE_CLEAR_TASK_ENABLE = "enable";
    public static final String PARAM_USE_CLEAR_TASK_WHITE_LIST = "whitelist";
    public static final String PARAM_USE_CLEAR_TASK_DISABLE_WHITE_LIST = "disableWhiteList";

    public static final String KEY_TITLE_BAR_REAL_HEIGHT = "mini_title_bar_real_height";

    public static final String KEY_ENABLE_PROTO_NETWORK_API = "enableProto4NeworkAPI";

    public static final String PARAM_PREPARE_APP_TIMEOUT = "expireTime";
    /**
     * The unit of this 30 is not stated in this class.
     */
    public static final int DEFAULT_PREPARE_APP_TIMEOUT = 30;

    public static final String KEY_ENABLE_WEBVIEW_DATABASE = "h5_enableDatabase";
    /**
     * Defaults to the string "NO", the same text as DEFAULT_DISABLED.
     */
    public static final String DEFAULT_ENABLE_WEBVIEW_DATABASE = "NO";

    public static final String KEY_APPX_2_0_CTL = "appx_2_0_ctl";
    /**
     * These three field names differ from the request-control group: "enabled" instead of
     * "enable".
     */
    public static final String KEY_APPX_2_0_CTL_ENABLE = "enabled";
    public static final String KEY_APPX_2_0_CTL_WHITE_LIST = "whitelist";
    public static final String KEY_APPX_2_0_CTL_DISABLE_WHITE_LIST = "disableWhiteList";

    public static final String KEY_SUB_PACKAGE_CTL = "subpackage_ctl";

    public static final String KEY_MINI_OPEN_URL_ONE_DECODE = "mini_open_url_one_decode";
    public static final String KEY_MINI_OPEN_URL_ONE_DECODE_ENABLE = "enabled";
    public static final String KEY_MINI_OPEN_URL_ONE_DECODE_WHITE_LIST = "whitelist";
    public static final String KEY_MINI_OPEN_URL_ONE_DECODE_DISABLE_WHITE_LIST = "disableWhiteList";

    /**
     * These field names match the one-decode group above: "enabled", "whitelist" and
     * "disableWhiteList".
     */
    public static final String KEY_NEW_WAY_ENABLE_COOKIE_ENABLE = "enabled";
    public static final String KEY_NEW_WAY_ENABLE_COOKIE_WHITE_LIST = "whitelist";
    public static final String KEY_NEW_WAY_ENABLE_COOKIE_DISABLE_WHITE_LIST = "disableWhiteList";

    public static final String KEY_APP_SHARED_PACKAGES = "sharedPackages";

    public static final String KEY_BLACK = "blackList";

    public static final String KEY_MENU_SHOW_REOPEN = "menu_show_reopen";
    public static final boolean DEFAULT_VALUE_MENU_SHOW_REOPEN = true;

    public static final String KEY_USE_OKHTTP_REQUEST = "use_okhttp_request";
    public static final String KEY_USE_OKHTTP_REQUEST_ENABLE = "enable";
    /**
     * The JSON field name is "enable" while the default here is a boolean, not a JSON string.
     */
    public static final boolean DEFAULT_USE_OKHTTP_REQUEST = true;

    public static final String KEY_NBUPDATE_DISABLE = "nbupdate_disable";

    public static final String KEY_INSPECTION_TOOL_ENABLED = "inspect_tool_enabled";
    public static final boolean DEFAULT_VALUE_INSPECTION_TOOL_ENABLED = true;

    public static final String KEY_INNER_PERMISSION_ENABLE = "inner_permission_enable";
    public static final boolean DEFAULT_INNER_PERMISSION_ENABLE = true;

    public static final String KEY_RPC_SIGNV2_CONFIG_GRIVER = "RPC_signV2_config_griver";

    public static final String KEY_ALIPAY_UA_ENABLE = "add_alipay_ua";
    public static final String KEY_UPDATE_DEFAULT_UA_EANBLE = "update_default_ua";

    public static final String KEY_GETSYSTEMINFO_AUTHORIZE_PARAM_ENABLE = "getSystemInfo_system_authorize_param_enable";

    public static final String KEY_ENABLE_JSAPI_PRE_INTERCEPTOR = "android_enable_jsapi_pre_interceptor";
    public static final boolean DEFAULT_VALUE_JSAPI_PRE_INTERCEPTOR_ENABLE = false;

    public static final String KEY_EMBEDED_VIEW_REMOVE_CONFIG = "embeded_view_destroy_config";

    public static final String KEY_DECODE_MARKETING_CODE = "decode_marketing_code";

    public static final String KEY_INJECT_JST2 = "inject_jst2";
    public static final String KEY_H5_INJECT_JST2_PARAM = "h5_inject_jst2_param";
    public static final String KEY_H5_INJECT_JST2 = "h5_inject_jst2";
    public static final String KEY_INJECT_BASE = "injectBase";

    public static final String PARAM_NEW_GATEWAYURL ="newGriverBizGatewayURLString";
    public static final String PARAM_OLD_GATEWAYURL = "oldGriverBizGatewayURLString";

    public static final String KEY_TRACK_EVENT_BLACK_LIST = "track_event_black_list";

    public static final String KEY_BRIDGE_NOT_FOUND_EVENT_SWITCH = "switch_not_found_event_disabled";
    /**
     * Lowercase "yes", so a case-sensitive equals against "YES" would not match it.
     */
    public static final String NOT_FOUND_EVENT_DISABLED = "yes";

    public static final String KEY_PWA_BLACK_DOMAIN_LIST = "pwa_black_domain_list";

    public static final String KEY_CONFIG_ARRIVAL_TEST = "mini_config_arrival_test";
    /**
     * The "value" field is the string "10", not a number, so it must be read as text and converted
     * if a number is needed.
     */
    public static final String DEFAULT_CONFIG_ARRIVAL_TEST = "{\"enable\":true,\"value\":\"10\"}";

    public static final String KEY_ANDROID_WEBVIEW_SUPPORT_FILE_DOWNLOAD = "android_webview_support_file_download";
    public static final String KEY_ANDROID_CUSTOMIZE_ERROR_PAGE_USAGE_CONFIG = "android_customize_error_page_usage_config";
    public static final String PARAM_USE_CUSTOMIZE_ERROR_PAGE_WHEN_403 = "use_customize_error_page_when_403";
    public static final boolean DEFAULT_USE_CUSTOMIZE_ERROR_PAGE_WHEN_403 = false;

    public static final String KEY_APPX_ROUTE_FRAMEWORK = "appxRouteFramework";

    /**
     * A JSON object with a single "way" field, set to "select".
     */
    public static final String ANDROID_SSL_ERROR_HANDLE_VALUE = "{\"way\": \"select\"}";
    public static final String KEY_ANDROID_SSL_ERROR_HANDLE = "android_ssl_error_handle";

    public static final String KEY_WEBSOCKET_HOST_URL = "webSocketURLPrefixForDebug";
    public static final String KEY_DIAG_DEV_TOOL_DISABLED = "diag_dev_tool_disabled";
    /**
     * Stored in insideStringConfig under KEY_DIAG_DEV_TOOL_URL, so lookups get this page unless a
     * caller's map overrides it.
     */
    public static final String DEFAULT_DIAG_DEV_TOOL_URL = "https://cdn.static-host.example/page/g_diagnostic_tool/index.html";
    public static final String KEY_DIAG_DEV_TOOL_URL = "diag_dev_tool_url_overwrite";

    public static final String PARAMS_GRV_ISTEM = "grv_isTem";

    public static final String KEY_H5_CONFIG_CONTROL = "h5_container_control_config";
    public static final String PARAM_DISABLE_AUTO_DOWNLOAD = "disableAutoDownload";
    /**
     * The same switch appears twice: as the string "NO" here and as the boolean false inside
     * DEFAULT_H5_CONFIG_CONTROL on the next line.
     */
    public static final String DEFAULT_DISABLE_AUTO_DOWNLOAD = "NO";
    public static final String DEFAULT_H5_CONFIG_CONTROL = "{\"disableAutoDownload\": false}";

    public static final String KEY_GET_LOCATION_PRE_CONFIG = "get_location_pre_config";
    /**
     * This JSON names its list "appList" instead of "whitelist".
     */
    public static final String DEFAULT_GET_LOCATION_PRE_CONFIG = "{\"enable\":false,\"appList\":[]}";

    public static final String KEY_MINI_APP_KEEP_ALIVE = "mini_app_keep_alive";
    public static final String KEY_MINI_APP_KEEP_ALIVE_ENABLE = "enable";
    public static final boolean DEFAULT_MINI_APP_KEEP_ALIVE_ENABLE = false;
    /**
     * Keep-alive list names use snake_case ("white_list") unlike the camelCase "whitelist" used
     * elsewhere.
     */
    public static final String KEY_MINI_APP_KEEP_ALIVE_WHITE_LIST = "white_list";
    public static final String KEY_MINI_APP_KEEP_ALIVE_HIGH_ALIVE_WHITE_LIST = "high_alive_white_list";
    public static final String KEY_MINI_APP_KEEP_ALIVE_ALIVE_TIME = "alive_time";
    /**
     * 300000 with no unit stated in this class.
     */
    public static final long DEFAULT_MINI_APP_KEEP_ALIVE_ALIVE_TIME = 300000L;

    public static final String APP_PREDOWNLOAD_CONFIG = "appPreDownloadConfig";
    public static final String KEY_PRERENDER_2_0 = "prerender_2_0";
    public static final String KEY_PRERENDER_ENABLE = "enable";
    public static final String KEY_PRERENDER_DISABLE_WHITE_LIST = "disableWhiteList";
    public static final String KEY_PRERENDER_KEEP_PRERENDER = "keepPrerender";
    public static final String KEY_PRERENDER_SNAPSHOT_ENABLE = "snapshotEnable";
    /**
     * Here the field is "whiteList" with a capital L, which differs from the lowercase "whitelist"
     * used by other groups.
     */
    public static final String KEY_PRERENDER_WHITE_LIST = "whiteList";

    public static final String KEY_GRV_RUNNING_REPORT_COLLECTING = "grv_running_report_collecting";

    public static final String KEY_GET_SHARE_PARAMS_FROM_DOM_ENABLE = "get_share_params_from_dom_enable";

    public static final String KEY_GRIVER_LOG_REPORT_CONFIG = "griver_log_report_config";
    public static final String KEY_JSAPI_RECORD_MANAGER_SUPPORT_FRAME_CONFIG = "jsapi_recordermanager_support_onframe";

    public static final String KEY_BURGER_INTERCEPT_JSAPI_REQUEST_RESPONSE = "burger_intercept_jsapi_request_response";

    public static final String KEY_JSAPI_GRIVER_LOG_EVENT_TOGGLE = "jsapi_griver_log_event_toggle";
    public static final boolean DEFAULT_JSAPI_GRIVER_LOG_EVENT_TOGGLE = true;

    public static final String DEFAULT_DISABLED = "NO";
    public static final String DEFAULT_ENABLED = "YES";
    public static final String KEY_ENABLE_INTERCEPT_JS_IN_PUSHWINDOW = "h5_enableInterceptJavascriptInPushWindow";
    /**
     * Lowercase "no", unlike DEFAULT_DISABLED's "NO"; equals would treat them as different, while
     * equalsIgnoreCase would not.
     */
    public static final String DEFAULT_ENABLE_INTERCEPT_JS_IN_PUSHWINDOW = "no";

    public static final String KEY_WRITE_DEBUG_MONITOR = "mini_write_debug_monitor";

    public static final String KEY_JSAPI_GRIVER_LOG_EVENT_FULLLINK_CONFIG = "jsapi_griver_log_event_fulllink_config";

    public static final String KEY_DEFAULT_APPINFO_MEMORY_CONFIG = "default_appinfo_memory_config";
    /**
     * Parsed, this default has enable true and memory_count 30.
     */
    public static final String DEFAULT_APPINFO_MEMORY_CONFIG_VALUE = "{\"enable\": true, \"memory_count\":30}";
    public static final String KEY_MONITOR_SWITCH = "h5_container_monitor_switch";
    public static final String PARAM_MONITOR_MAIN_SWITCH = "mainSwitchEnable";
    public static final String PARAM_MONITOR_JSAPI_SWITCH = "jSApiSwitchEnable";
    /**
     * Parsed, the main switch is true and the JSAPI switch is false; PARAM_MONITOR_MAIN_SWITCH and
     * PARAM_MONITOR_JSAPI_SWITCH name these two fields.
     */
    public static final String DEFAULT_MONITOR_SWITCH = "{\"mainSwitchEnable\":true,\"jSApiSwitchEnable\":false}";

    public static final String KEY_MONITOR_MINI_APP_LOAD_URL_PV = "monitor_mini_app_load_url_pv";
    /**
     * Uses "disable_white_list" and "white_list", so the camelCase names of other groups will not
     * match this JSON.
     */
    public static final String KEY_MONITOR_MINI_APP_LOAD_URL_PV_DISABLE_WHITE_LIST = "disable_white_list";
    public static final String KEY_MONITOR_MINI_APP_LOAD_URL_PV_WHITE_LIST = "white_list";

    public static final String KEY_GRIVER_MULTI_MAP_CONFIG = "griver_multi_map_config";

    public static final String KEY_GRIVER_DYNAMIC_FEATURE_CONFIG = "griver_dynamic_feature_config";

    public static final String KEY_MONITOR_ANALYTICS_CONFIG = "miniAnalyticsMonitorConfig";
    public static final String KEY_MONITOR_ANALYTICS_ENABLE = "enable";
    public static final boolean DEFAULT_MONITOR_ANALYTICS_ENABLE = true;
    public static final String KEY_MONITOR_ANALYTICS_BLACKLIST = "blacklist";
    public static final String DEFAULT_MONITOR_ANALYTICS_CONFIG = "{\"enable\":true,\"blacklist\":[]}";

    public static final String KEY_GRIVER_BIZ_REQUEST_URL_INTERCEPTOR_CONFIG = "GriverBizRequestURLInterceptorConfig";
    public static final String PARAM_URLINTERCEPT_ENABLE = "enabled";
    public static final String PARAM_URL_INTERCEPT_RULES = "operationTypeContainRules";

    public static final String KEY_URL_CONTENT_DECODE_CONFIG= "URLContentDecoderConfig";
    public static final String PARAM_CAN_DECODE_USE_SERVER="canDecodeUseServer";
    public static final String PARAM_CAN_DECODE_HANDLE_TIME_INTERVAL="canDecodeHandleTimeoutInterval";
    /**
     * 60 * 1000 = 60000; the unit is not stated in this class.
     */
    public static final int DEFAULT_HTTP_REQUEST_TIMEOUT = 60 * 1000;
    /**
     * The field names are the two PARAM constants above; parsed, server decoding is off and the
     * interval is 5.
     */
    public static final String DEFAULT_URL_CONTENT_DECODE_CONFIG = "{\"canDecodeUseServer\": false, \"canDecodeHandleTimeoutInterval\":5}";

    public static final String KEY_RESERVED_STARTUP_PARAMS = "mini_reserved_launch_param";
    /**
     * A JSON array of launch parameter names, stored under KEY_RESERVED_STARTUP_PARAMS in the
     * static initializer.
     */
    public static final String DEFAULT_RESERVED_PARAMS_LIST = "[\"isTinyApp\",\"isH5app\",\"onlineHost\",\"bundlePath\",\"enableTabBar\",\"tabBarItems\",\"templateApp\",\"templateAppId\",\"tabItemCount\",\"tabBarJson\",\"launchParamsTag\",\"tinyPubRes\",\"restartFromToken\",\"restartFromLpid\",\"isRestart\",\"appVersion\",\"version\",\"nboffline\",\"nburl\",\"nboffmode\",\"nbupdate\",\"nup\",\"nol\",\"nbu\",\"isRemoteDebug\",\"MINI-PROGRAM-WEB-VIEW-TAG\",\"startAppSessionId\",\"appEngineType\",\"appxRouteFramework\"]";

    /**
     * A JSON array of bridge API names, stored under KEY_SYSTEM_BRIDGE_LIST in the static
     * initializer.
     */
    public static final String DEFAULT_SYSTEM_JSAPI_LIST = "[\"createWorker\",\"registerWorker\",\"NBComponent.render\",\"NBComponent.sendMessage\",\"postWebViewMessage\",\"internalAPI\",\"loadSubPackage\",\"checkJSAPI\",\"postMessage\",\"switchTab\",\"navigateToMiniProgram\",\"navigateBackMiniProgram\",\"getRunScene\",\"popTo\",\"pushWindow\",\"popWindow\",\"handleLoggingAction\",\"h5PageReload\"]";


    public static final String KEY_NETWORK_TASK_CONTROL = "enable_network_task_base_appids";
    /**
     * Spelled "disableWhitelist" with a lowercase l, unlike "disableWhiteList" in other groups,
     * and it matches the field of that name in DEFAULT_NETWORK_TASK_CONTROL.
     */
    public static final String KEY_NETWORK_TASK_WHITE_LIST = "disableWhitelist";
    public static final String PARAM_NETWORK_TASK_ID_CONTROL_SUPPORT_TYPE= "supportType";
    /**
     * Parsed, this default is disabled, has an empty whitelist, supports three task types and has
     * disableWhitelist false.
     */
    public static final String DEFAULT_NETWORK_TASK_CONTROL ="{\"enable\":false,\"whitelist\":[],\"supportType\":[\"request\",\"upload\",\"download\"],\"disableWhitelist\":false}";

    public static final String KEY_GRIVER_LEGACY_H5_USAGE = "griver_legacy_h5_usage";

    /**
     * A boxed Boolean rather than a primitive, so it unboxes when used in a boolean expression.
     */
    public static final Boolean KEY_GRIVER_LEGACY_H5_USAGE_VALUE = false;
    public static final String KEY_ABOUT_PAGE_URL = "about_page_url_overwrite";

    public static final String DEFAULT_ABOUT_URL = "https://cdn.static-host.example/page/miniprogram-about/index.html";
    /**
     * A JSON array of event names, stored under KEY_TRACK_EVENT_BLACK_LIST in the static
     * initializer.
     */
    public static final String DEFAULT_TRACK_EVENT_BLACK_LIST = "[\"mini_app_offline_load\",\"trigger_pre_download_app_by_Id\",\"mini_unzip_app_success\",\"app_pre_download_event_start_success\",\"mini_verify_app\",\"mini_rpc_start\",\"use_pre_download_package\",\"remote_runtime_resources_block\",\"mini_app_prepare_exception\",\"mini_memory_query_app\",\"mini_unzip_detail_fail\"]";

    /**
     * A plain HashMap that is public, non-final and has no synchronization in this class; the
     * static block fills it and putDefaultConfig writes to it.
     */
    public static Map<String,String> insideStringConfig = new HashMap<>();
    static {
        // The puts below run once, at class initialization, so these defaults are present before
        // any putDefaultConfig call can override them.
        insideStringConfig.put(KEY_MONITOR_SWITCH, DEFAULT_MONITOR_SWITCH);
        // Three entries have no named constants and use literal keys and values held in locals.
        String ta_snapshotWhiteList = "[\"all\"]";
        insideStringConfig.put("ta_snapshotWhiteList",ta_snapshotWhiteList);
        String NIO = "YES";
        insideStringConfig.put("h5_nebulaUseNIO",NIO);
        String webSocketURLPrefixForDebug = "wss://debug-socket.example";
        insideStringConfig.put(KEY_WEBSOCKET_HOST_URL,webSocketURLPrefixForDebug);
        // Each remaining put pairs a KEY constant with the default declared above, so changing a
        // default constant also changes what this map returns.
        insideStringConfig.put(KEY_SYSTEM_BRIDGE_LIST,DEFAULT_SYSTEM_JSAPI_LIST);
        insideStringConfig.put(KEY_RESERVED_STARTUP_PARAMS,DEFAULT_RESERVED_PARAMS_LIST);
        insideStringConfig.put(KEY_ENABLE_INTERCEPT_JS_IN_PUSHWINDOW,DEFAULT_ENABLE_INTERCEPT_JS_IN_PUSHWINDOW);
        insideStringConfig.put(KEY_H5_CONFIG_CONTROL,DEFAULT_H5_CONFIG_CONTROL);
        insideStringConfig.put(KEY_EMBEDED_WEBVIEW_HTTP_CONTROL,DEFAULT_EMBEDED_WEBVIEW_HTTP_CONTROL);
        insideStringConfig.put(KEY_REQUEST_HTTP_CONTROL,DEFAULT_REQUEST_HTTP_CONTROL);
        insideStringConfig.put(KEY_CONFIG_ARRIVAL_TEST,DEFAULT_CONFIG_ARRIVAL_TEST);
        insideStringConfig.put(KEY_DIAG_DEV_TOOL_DISABLED,DEFAULT_DISABLE_AUTO_DOWNLOAD);
        insideStringConfig.put(KEY_DIAG_DEV_TOOL_URL, DEFAULT_DIAG_DEV_TOOL_URL);
        insideStringConfig.put(KEY_ABOUT_PAGE_URL, DEFAULT_ABOUT_URL);
        insideStringConfig.put(KEY_URL_CONTENT_DECODE_CONFIG, DEFAULT_URL_CONTENT_DECODE_CONFIG);
        // After this put the map holds sixteen entries, because all keys in this block are
        // distinct.
        insideStringConfig.put(KEY_TRACK_EVENT_BLACK_LIST, DEFAULT_TRACK_EVENT_BLACK_LIST);
    }

    /**
     * Merges the caller's entries into insideStringConfig. For each key in both maps the caller's
     * value replaces the built-in one: passing {"h5_nebulaUseNIO": "NO"} turns the stored "YES"
     * into "NO". Keys missing from the caller's map keep their defaults.
     */
    public static void putDefaultConfig(Map<String,String> stringConfig) {
        // A null or empty map is skipped and leaves the defaults unchanged; the null check also
        // keeps putAll from being called with null.
        if (stringConfig != null && stringConfig.size() > 0) {
            insideStringConfig.putAll(stringConfig);
        }
    }
}
