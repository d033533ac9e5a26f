/*
 * Coordinates manifest-based resource preloading and caching for mini programs on top of
 * ResourceManager. init runs once: it loads the global config and stops if that is disabled or
 * ResourceManager is absent. Otherwise it installs logging, sizes the cache, pushes the global
 * flags, preloads configured apps, and listens for config changes that resize the cache and
 * re-preload added or modified apps. Each appId gets one lazily created ManifestResourceHandle,
 * whose config must be set before preloading. The page-side calls gate on isFeatureEnable.
 */
package com.alibaba.griver.base.manifest;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.utils.ReflectUtils;
import com.alibaba.griver.base.manifest.amcs.ManifestConfig;
import com.alibaba.griver.base.utils.StringUtils;
import com.iap.ac.config.lite.ConfigCenter;
import com.iap.ac.config.lite.listener.sectionconfig.ChangedDetails;
import com.iap.android.container.resource.ResourceManager;
import com.iap.android.container.resource.log.Logger;
import com.iap.android.container.resource.manifest.GlobalConfig;
import com.iap.android.container.resource.manifest.ManifestResourceDowngrade;
import com.iap.android.container.resource.manifest.impl.ManifestResourceCache;
import com.iap.android.container.resource.manifest.impl.ManifestResourceHandle;
import com.iap.android.container.resource.manifest.model.ManifestPreloadConfig;
import com.iap.android.container.resource.protocol.IConfigResourceCache;
import com.iap.android.container.resource.protocol.IResourceCache;
import com.iap.android.container.resource.protocol.IResourceHandle;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MpManifestPreloadManager {

    /**
     * Set before any check in init, so init runs at most once even when it returns early or
     * throws. isFeatureEnable also requires it.
     */
    public static volatile boolean initialized = false;
    /**
     * Resolved once at class load by a reflection lookup, so the feature can be turned off when
     * the resource library is not on the classpath.
     */
    public final static boolean resourceManagerExists = ReflectUtils.classExist("com.iap.android.container.resource.ResourceManager");
    /**
     * Null until init assigns it, so the preload methods must only run after init. The config
     * listener replaces it on each change.
     */
    public static GlobalManifestPreloadConfig globalConfig;
    public static MpManifestPreloadManager INSTANCE = new MpManifestPreloadManager();

    /**
     * Filled lazily by isAllowedAppId from all appIds in the config. Nothing in this class clears
     * it, so once non-empty it keeps the appIds seen at that time.
     */
    public final Set<String> allowedAppIds = new HashSet<>();

    public synchronized String assembleCacheRecord(String taskUrl, Page taskPage) {
        if (taskPage == null) {
            return null;
        }
        App app = taskPage.getApp();
        if (app == null) {
            return null;
        }
        String appId = app.getAppId();
        if (appId == null) {
            return null;
        }
        // Any record already stored on the page is reused, so its counters accumulate while the
        // snapshot fields below are overwritten on each call.
        ManifestCachePageRecord cachePageRecord = getOrCreateCacheRecord(taskPage);
        cachePageRecord.setEnabled(canUseCache(appId, taskUrl));
        ManifestResourceHandle resourceHandle = getOrCreateResourceHandle(appId);
        cachePageRecord.setRemoteQuickType(resourceHandle.getRemoteQuickType().getValue());
        cachePageRecord.setDownloadedManifestCacheNumber(resourceHandle.getManifestDownloadedCount());
        // The manifest version and the cache capacity and usage come only from a
        // ManifestResourceCache; with another cache type those fields are left unchanged.
        IResourceCache resourceCache = ResourceManager.getInstance().getResourceCache();
        if (resourceCache instanceof ManifestResourceCache) {
            ManifestResourceCache manifestResourceCache = (ManifestResourceCache) resourceCache;
            cachePageRecord.setManifestVersion(manifestResourceCache.getManifestVersionByUrl(taskUrl));
            cachePageRecord.setMemoryCapacity(manifestResourceCache.getMemoryCapacity());
            cachePageRecord.setDiskCapacity(manifestResourceCache.getDiskCapacity());
            cachePageRecord.setCurrentMemoryUsage(manifestResourceCache.getCurrentMemoryUsage());
            cachePageRecord.setCurrentDiskUsage(manifestResourceCache.getCurrentDiskUsage());
        }
        GriverLogger.d("MpManifestPreloadManager", "assembleCacheRecord: " + cachePageRecord);
        return cachePageRecord.toEscapedString();
    }

    public final void preloadOnSdkInit() {
        // 总开关判断
        if (!globalConfig.getEnable()) {
            GriverLogger.d("MpManifestPreloadManager", "manifestPreloadByAppId disable, skip startManifestPreloadOnSdkInit");
            return;
        }
        // AMCS全量预取
        Map<String, ManifestPreloadConfig> mpConfigMap = ManifestConfig.INSTANCE.getAllMpConfig();
        // Each configured appId gets its handle config updated, a preload attempt for the SdkInit
        // moment, and an observer that reports load completions. manifestPreloadByAppId decides
        // whether the preload actually runs.
        for (Map.Entry<String, ManifestPreloadConfig> configItem : mpConfigMap.entrySet()) {
            String appId = configItem.getKey();
            ManifestPreloadConfig config = configItem.getValue();
            updateAndPreloadByAppId(appId, config, FireMoment.SdkInit);
            getOrCreateResourceHandle(appId).registerObserver(new ManifestResourceLoadObserver(appId));
        }
        // 配置了删除策略，SDK初始化时调用
        removeResourceCacheByConfig();
    }

    public boolean canUseCache(String appId, String url) {
        // 资源管理总开关开启、小程序的本能力开启、AMCS配置开启时才允许本地资源请求
        if (!isFeatureEnable()) {
            return false;
        }
        // All three conditions must hold: the feature is on, the handle has a config whose enable
        // is true, and the appId is in allowedAppIds. A handle without a config yet gives false,
        // and the lookup creates and registers the handle if it is missing.
        ManifestPreloadConfig currentConfig = getOrCreateResourceHandle(appId).getCurrentConfig();
        return currentConfig != null && currentConfig.getEnable() && isAllowedAppId(appId);
    }

    public synchronized ManifestCachePageRecord getOrCreateCacheRecord(Page taskPage) {
        ManifestCachePageRecord cachePageRecord = null;
        if (taskPage != null) {
            cachePageRecord = taskPage.getData(ManifestCachePageRecord.class, true);
        }
        // When the page is null or holds no record, a fresh record is returned that this method
        // does not store on the page.
        if (cachePageRecord == null) {
            cachePageRecord = new ManifestCachePageRecord();
        }
        return cachePageRecord;
    }

    public WebResourceResponse getResourceCache(String appId, String url) {
        // Returns null when the feature is off; otherwise the app's handle answers, and the handle
        // is created on first use.
        if (isFeatureEnable()) {
            return getOrCreateResourceHandle(appId).getResource(url);
        }
        return null;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            // initialized is already true here, so if this config's switch is off, init ends for
            // good and no config listener is registered.
            globalConfig = ManifestConfig.INSTANCE.getGlobalPreloadConfig();
            // 总开关判断，不走初始化
            if (!globalConfig.getEnable()) {
                GriverLogger.d("MpManifestPreloadManager", "manifestPreloadByAppId disable, skip init");
                return;
            }
            GriverLogger.d("MpManifestPreloadManager", "globalManifestPreloadConfig : " + globalConfig);
            // 找不到肯定不用初始化
            if (!resourceManagerExists) {
                GriverLogger.d("MpManifestPreloadManager", "com.iap.android.container.resource.ResourceManager not exist, skip init");
                return;
            }
            // 设置日志打印
            Logger.INSTANCE.setLoggerProxy(new LoggerImpl());
            // 设置缓存空间
            ResourceManager.Companion.init(context, null, null, globalConfig.getCacheMemorySizeMB(), globalConfig.getCacheDiskSizeMB(), null);
            // 304缓存与link分页配置
            ResourceManager.getInstance().updateConfig(new GlobalConfig(globalConfig.isEnable304Cache(), globalConfig.isEnableLinkPages()));
            // 触发全部小程序预取
            preloadOnSdkInit();
            // 监听AMCS配置项变更
            ConfigCenter.getInstance("GriverAppContainer").addSectionConfigListener("ManifestConfig", (sectionKey, props, changedDetails) -> {
                GriverLogger.d("MpManifestPreloadManager", "amcs config changed, sectionName: " + sectionKey + ", jsonObject: " + props
                        + ", changedDetails.addedKeys: " + changedDetails.addedKeys + ", changedDetails.deletedKeys: " + changedDetails.deletedKeys
                        + ", changedDetails.modifiedKeys: " + changedDetails.modifiedKeys);
                // 变更时更新缓存配置
                globalConfig = ManifestConfig.INSTANCE.getGlobalPreloadConfig();
                // Uses the config just re-read above, so the sizes, the flags and the enable check
                // in preloadChangedAppIds all reflect the change.
                updateCacheCapacity(globalConfig.getCacheMemorySizeMB(), globalConfig.getCacheDiskSizeMB());
                ResourceManager.getInstance().updateConfig(new GlobalConfig(globalConfig.isEnable304Cache(), globalConfig.isEnableLinkPages()));
                // 变更的小程序发起预取
                Set<String> maybeAppIdChangedList = collectChangedAppIds(changedDetails);
                // Only added and modified keys are re-preloaded; keys that are not appIds are
                // filtered out inside.
                preloadChangedAppIds(maybeAppIdChangedList);
            });
        } catch (Throwable throwable) {
            GriverLogger.e("MpManifestPreloadManager", "init manifest preload error", throwable);
        }
    }

    /**
     * Re-reads ManifestConfig on every call rather than using the cached globalConfig, so it
     * follows the current switch value.
     */
    public boolean isFeatureEnable() {
        // ResourceManager存在 + 已初始化 + ConfigCenter总开关开启
        return resourceManagerExists
                && initialized
                && ManifestConfig.INSTANCE.getGlobalPreloadConfig().getEnable();
    }

    public void manifestPreloadByAppId(String appId, FireMoment fireMoment) {
        GriverLogger.d("MpManifestPreloadManager", "start manifestPreloadByAppId appId: " + appId + ", fireMoment: " + fireMoment);
        ManifestResourceHandle resourceHandle = getOrCreateResourceHandle(appId);
        ManifestPreloadConfig config = resourceHandle.getCurrentConfig();
        // Needs the handle config set by updateHandleConfig; without it, nothing is scheduled.
        if (config == null) {
            GriverLogger.d("MpManifestPreloadManager", "appId:" + appId + " currentConfig is null, skip manifestPreloadByAppId");
            return;
        }
        Map<String, Long> fireMomentConfig = config.getFireMomentConfig();
        // The moment must appear as a key in the app's fireMomentConfig; its value serves only as
        // the delay.
        if (!isInFireMomentConfig(fireMomentConfig, fireMoment)) {
            GriverLogger.d("MpManifestPreloadManager", "appId:" + appId + " fileMoment: " + fireMoment + " is not in fireMomentConfig: " + fireMomentConfig + ", skip manifestPreloadByAppId");
            return;
        }
        // SdkInit preloads also require the appId to be in sdkInitMiniprograms. A null or empty
        // list blocks every one of them.
        if (fireMoment == FireMoment.SdkInit) {
            List<String> allowedAppIdListInSdkInit = globalConfig.getSdkInitMiniprograms();
            if (allowedAppIdListInSdkInit == null || allowedAppIdListInSdkInit.isEmpty()) {
                GriverLogger.d("MpManifestPreloadManager", "manifestPreloadByAppId skipped, allowedAppIdListInSdkInit is empty");
                return;
            }
            if (!allowedAppIdListInSdkInit.contains(appId)) {
                GriverLogger.w("MpManifestPreloadManager", "manifestPreloadByAppId skipped, appId: " + appId + " is not in list: " + allowedAppIdListInSdkInit);
                return;
            }
        }
        // Runs the preload on the main thread after getFireMomentDelay. For example, a value of
        // 3000 for this moment is passed as a delay of 3000, while 0 or a negative value gives a
        // delay of 0.
        ExecutorUtils.runOnMain(() -> resourceHandle.manifestPreload(), getFireMomentDelay(config, fireMoment));
    }

    public void preloadWithLinkPages(String appId, String url) {
        getOrCreateResourceHandle(appId).preloadWithLinkPages(url);
    }

    public final synchronized ManifestResourceHandle getOrCreateResourceHandle(String appId) {
        // Synchronized so that two callers for the same appId cannot both create and register a
        // handle. An existing handle must be a ManifestResourceHandle, or the cast throws.
        IResourceHandle resourceHandle = ResourceManager.getInstance().getHandle(appId);
        if (resourceHandle == null) {
            ManifestResourceHandle newHandle = new ManifestResourceHandle(appId);
            HashMap<String, IResourceHandle> handleMap = new HashMap<>();
            handleMap.put(appId, newHandle);
            ResourceManager.getInstance().addResourceHandles(handleMap);
            return newHandle;
        }
        return (ManifestResourceHandle) resourceHandle;
    }

    public final void preloadChangedAppIds(Collection<String> maybeAppIdChangedList) {
        // When the refreshed global switch is off, this stops both the change-driven preloads and
        // the cache removal.
        if (!globalConfig.getEnable()) {
            GriverLogger.d("MpManifestPreloadManager", "manifestPreloadByAppId disable, skip");
            return;
        }
        if (maybeAppIdChangedList == null) {
            GriverLogger.d("MpManifestPreloadManager", "maybeAppIdChangedList is null, skip");
            return;
        }
        for (String key : maybeAppIdChangedList) {
            // Keys failing StringUtils.isAppId are skipped. A null per-app config is skipped
            // later, in updateAndPreloadByAppId.
            if (!StringUtils.isAppId(key)) {
                GriverLogger.d("MpManifestPreloadManager", "maybeAppIdChangedList key: " + key + " isn't appId, skip");
                continue;
            }
            ManifestPreloadConfig mpConfig = ManifestConfig.INSTANCE.getMpConfigByAppId(key);
            updateAndPreloadByAppId(key, mpConfig, FireMoment.OnConfigChange);
        }
        // Cache removal runs after every change batch whenever a removal policy is configured, not
        // only at SDK init.
        removeResourceCacheByConfig();
    }

    public final void updateAndPreloadByAppId(String appId, ManifestPreloadConfig config, FireMoment fireMoment) {
        // A null config skips both steps. Otherwise the handle config is replaced first, because
        // manifestPreloadByAppId reads it back through getCurrentConfig.
        if (config == null) {
            GriverLogger.d("MpManifestPreloadManager", "appId:" + appId + " in fireMoment: " + fireMoment + " config is null, skip updateAndPreloadManifestByAppId");
            return;
        }
        // SDK初始化和配置变更时都要更新一下handle的配置内容
        updateHandleConfig(appId, config);
        // 再执行预取任务
        manifestPreloadByAppId(appId, fireMoment);
    }

    public final Set<String> collectChangedAppIds(ChangedDetails changedDetails) {
        Set<String> appIds = new HashSet<>();
        if (changedDetails != null) {
            // Deleted keys are ignored, so a removed app keeps its handle and last config. For
            // example, added {a} and modified {a, b} yield {a, b}. addedKeys and modifiedKeys must
            // be non-null, since isEmpty is called on them.
            if (!changedDetails.addedKeys.isEmpty()) {
                appIds.addAll(changedDetails.addedKeys);
            }
            if (!changedDetails.modifiedKeys.isEmpty()) {
                appIds.addAll(changedDetails.modifiedKeys);
            }
        }
        return appIds;
    }

    public final boolean isInFireMomentConfig(Map<String, Long> fireMomentConfig, FireMoment fireMoment) {
        // Only the presence of the key counts, so an entry with value 0 still allows the moment.
        if (fireMomentConfig == null || fireMomentConfig.isEmpty()) {
            return false;
        }
        return fireMomentConfig.containsKey(fireMoment.getValue());
    }

    public final void updateCacheCapacity(int memByteMB, int diskByteMB) {
        IConfigResourceCache resourceCache = ResourceManager.getInstance().getResourceCache();
        resourceCache.updateMemoryCacheCapacity(memByteMB);
        resourceCache.updateDiskCacheCapacity(diskByteMB);
    }

    public final void removeResourceCacheByConfig() {
        if (globalConfig != null && globalConfig.getRemoveCacheConfig() != null) {
            ManifestResourceDowngrade.INSTANCE.removeResourceCache(globalConfig.getRemoveCacheConfig());
        }
    }

    /**
     * With the feature off, the set is neither filled nor read, and every appId is refused.
     */
    public final synchronized boolean isAllowedAppId(String appId) {
        // 能力未启用时不包含任何一个appId
        if (isFeatureEnable()) {
            if (allowedAppIds.isEmpty()) {
                // 从ManifestConfig中初始化，不受SDKInit影响
                allowedAppIds.addAll(ManifestConfig.INSTANCE.getAllMpConfig().keySet());
            }
            return allowedAppIds.contains(appId);
        }
        return false;
    }

    public final long getFireMomentDelay(ManifestPreloadConfig config, FireMoment fireMoment) {
        // For example, a moment mapped to 5000 gives 5000, while a missing, null, 0 or -1 entry
        // gives 0, as does a null or empty map.
        if (config == null) {
            return 0;
        }
        Map<String, Long> fireMomentConfig = config.getFireMomentConfig();
        if (fireMomentConfig == null || fireMomentConfig.isEmpty()) {
            return 0;
        }
        Long delay = fireMomentConfig.get(fireMoment.getValue());
        if (delay != null && delay > 0) {
            return delay;
        }
        return 0;
    }

    public final void updateHandleConfig(String appId, ManifestPreloadConfig config) {
        getOrCreateResourceHandle(appId).updateConfig(config);
    }
}
