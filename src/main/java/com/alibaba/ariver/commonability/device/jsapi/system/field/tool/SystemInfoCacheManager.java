/*
 * Caches system-info field values in one shared map, keyed by field id, behind a remote config
 * switch that is read once when the singleton is built. Field code stores values with addFiled,
 * and API handlers copy them into response maps with putFiled, under the same key or a different
 * one. When the switch is off, every read answers null or false and every write is dropped.
 * initFileds and dynamicFileds ask SystemInfoManager to compute fields into a map that is then
 * discarded, and needRefresh makes each field-group getter recompute the dynamic fields before
 * delegating. An optional AppTrigger hook runs commands handed to appTrigger.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.tool;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.commonability.device.jsapi.system.field.SystemInfoManager;
import com.alibaba.ariver.commonability.device.jsapi.system.field.base.FieldGroup;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.exthub.utils.ExthubConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * system 接口优化 缓存管理者
 */
public class SystemInfoCacheManager {

    private static final String TAG = "SystemInfoCacheManager";

    /**
     * key:字段id（cacheKey） val不为null
     * 字段的 isUserCache 为ture 后的接口缓存结果
     */
    private Map<String, Object> mCacheMap = new ConcurrentHashMap<>();

    /**
     * volatile is needed for the double-checked locking in instance(), so that other threads never
     * see a half-built object.
     */
    private static volatile SystemInfoCacheManager mSystemInfoCacheManager;

    private SystemInfoCacheManager() {
    }

    public static SystemInfoCacheManager instance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mSystemInfoCacheManager == null) {
            synchronized (SystemInfoCacheManager.class) {
                if (mSystemInfoCacheManager == null) {
                    mSystemInfoCacheManager = new SystemInfoCacheManager();
                }
            }
        }
        return mSystemInfoCacheManager;
    }

    /**
     * 配置开关打开时才走缓存
     */
    public volatile boolean isUserCache = getConfigCacheValue("ta_system_info_cache_optimize_cb", false);

    /**
     * 是否需要刷新
     */
    public volatile boolean needRefresh;

    /**
     * 注册当前批次所有缓存字段
     */
    public void addFiled(String cacheKey, Object value) {
        // The checks fail silently in this order: null value, then empty or null key, then switch
        // off. A repeated key overwrites the earlier value.
        if (value == null) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (!isUserCache) {
            return;
        }

        mCacheMap.put(cacheKey, value);
    }

    /**
     * Returns false and leaves resData untouched when the key is empty, the map is null, the
     * switch is off or nothing is cached, so the caller can compute the field itself instead.
     */
    public boolean putFiled(String cacheKey, Map<String, Object> resData) {
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        if (resData == null) {
            return false;
        }
        if (!isUserCache) {
            return false;
        }

        Object value = mCacheMap.get(cacheKey);
        if (value == null) {
            return false;
        }
        resData.put(cacheKey, value);
        return true;
    }

    /**
     * Reads the value cached under formKey but writes it to resData under toKey, so one cached
     * field can be exposed under another response name. The failure rules match the single-key
     * overload.
     */
    public boolean putFiled(String toKey, String formKey, Map<String, Object> resData) {
        if (TextUtils.isEmpty(toKey)) {
            return false;
        }
        if (resData == null) {
            return false;
        }
        if (TextUtils.isEmpty(formKey)) {
            return false;
        }
        if (!isUserCache) {
            return false;
        }

        Object value = mCacheMap.get(formKey);
        if (value == null) {
            return false;
        }
        resData.put(toKey, value);
        return true;
    }

    /**
     * A null result means either that the switch is off or that nothing is cached; callers cannot
     * tell which.
     */
    public Object getFiled(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        if (!isUserCache) {
            return null;
        }

        return mCacheMap.get(cacheKey);
    }

    /**
     * Unlike the other accessors, this has no key check and no switch check, and
     * ConcurrentHashMap.remove throws NullPointerException for a null key.
     */
    public void removeKey(String key) {
        mCacheMap.remove(key);
    }

    private AppTrigger appTrigger;

    public interface AppTrigger {
        void onAppTrigger(Runnable command);
    }

    public void setAppTrigger(AppTrigger appTrigger) {
        this.appTrigger = appTrigger;
    }

    /**
     * A null command, or no registered hook, drops the command without running it.
     */
    public void appTrigger(Runnable command) {
        if (command == null) {
            return;
        }
        if (appTrigger == null) {
            return;
        }
        appTrigger.onAppTrigger(command);
    }

    /**
     * Both overloads return the config manager's cached value for the key, falling back to def.
     */
    public boolean getConfigCacheValue(String key, boolean def) {
        return ExthubConfigManager.instance().getConfigCacheValue(key, def);
    }

    public String getConfigCacheValue(String key, String def) {
        return ExthubConfigManager.instance().getConfigCacheValue(key, def);
    }

    public void initFileds(Context context) {
        if (context == null) {
            return;
        }
        // Any Throwable from field setup is logged and swallowed, so a caller never fails here.
        try {
            if (!isUserCache) {
                return;
            }
            SystemInfoManager manager = SystemInfoManager.getInstance(context);
            manager.initFields(context, new HashMap<>());
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "SystemInfoCacheManager.initFileds" + throwable);
        }
    }

    /**
     * needRefresh is cleared only after dynamicFields returns normally. If it throws, the flag
     * stays set and the next group getter tries again.
     */
    public void dynamicFileds(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (!isUserCache) {
                return;
            }
            SystemInfoManager manager = SystemInfoManager.getInstance(context);
            manager.dynamicFields(context, new HashMap<>());
            needRefresh = false;
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "SystemInfoCacheManager.dynamicFileds" + throwable);
        }
    }

    /**
     * Unlike the other entry points, there is no null-context check, try/catch or switch check
     * here.
     */
    public void dynamicPermission(Context context, List<String> permissionList) {
        SystemInfoManager manager = SystemInfoManager.getInstance(context);
        manager.dynamicPermission(context, permissionList);
    }

    /**
     * When the switch is off, dynamicFileds returns early without clearing needRefresh, so every
     * getter call keeps trying the refresh and still returns the group.
     */
    public FieldGroup getAppBaseInfoFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getAppBaseInfoFieldGroup();
    }

    public FieldGroup getSystemSettingFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getSystemSettingFieldGroup();
    }

    public FieldGroup getAppAuthorizeSettingFileGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getAppAuthorizeSettingFileGroup();
    }

    public FieldGroup getDeviceInfoFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getDeviceInfoFieldGroup();
    }

    public FieldGroup getWindowInfoFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getWindowInfoFieldGroup();
    }

    public FieldGroup getDevicePerformanceFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getDevicePerformanceFieldGroup();
    }

    public FieldGroup getBatteryInfoFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getBatteryInfoFieldGroup();
    }

    /**
     * Last of the group getters, each built as refresh-if-flagged followed by a plain delegate to
     * SystemInfoManager.
     */
    public FieldGroup getAppSettingFieldGroup(Context context) {
        if (needRefresh) {
            dynamicFileds(context);
        }
        SystemInfoManager systemInfoManager = SystemInfoManager.getInstance(context);
        return systemInfoManager.getAppSettingFieldGroup();
    }
}
