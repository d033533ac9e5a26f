/*
 * Holds the global manifest preload settings: the master switch, the appIds allowed to preload at
 * SDK start, a cache removal policy, and the cache sizes and flags handed to ResourceManager. It
 * is a plain bean with no validation. MpManifestPreloadManager reads it at init and again on each
 * config change.
 */
package com.alibaba.griver.base.manifest;

import com.iap.android.container.resource.manifest.model.ManifestPreloadConfig;

import java.util.List;

public class GlobalManifestPreloadConfig {

    /**
     * 总开关，false时不初始化ResourceManager、不预取、不使用本地缓存
     */
    public Boolean enable = true;

    /**
     * SDK初始化时允许预取的小程序id列表，为null或为空时SDK初始化不预取
     */
    public List<String> sdkInitMiniprograms;

    /**
     * 缓存删除配置，不为null时按其删除资源缓存
     */
    public ManifestPreloadConfig.DowngradeConfig removeCacheConfig;

    /**
     * 初始化ResourceManager时设置
     */
    public int cacheMemorySizeMB;

    /**
     * 初始化ResourceManager时设置
     */
    public int cacheDiskSizeMB;

    /**
     * 是否使能304本地响应，默认不使能
     */
    public boolean enable304Cache = false;

    /**
     * 是否开启link分页，默认开启
     */
    public boolean enableLinkPages = true;

    /**
     * Returned as stored, 0 when never set. MpManifestPreloadManager passes it as-is to
     * ResourceManager init and to updateDiskCacheCapacity.
     */
    public int getCacheDiskSizeMB() {
        return cacheDiskSizeMB;
    }

    public int getCacheMemorySizeMB() {
        return cacheMemorySizeMB;
    }

    /**
     * Boxed, so setEnable(null) can leave it null. MpManifestPreloadManager negates it directly,
     * so it must stay non-null.
     */
    public Boolean getEnable() {
        return enable;
    }

    /**
     * When this is null, removeResourceCacheByConfig runs no cache removal.
     */
    public ManifestPreloadConfig.DowngradeConfig getRemoveCacheConfig() {
        return removeCacheConfig;
    }

    /**
     * A null or empty list makes every SdkInit-moment preload skip, whatever the per-app config
     * says.
     */
    public List<String> getSdkInitMiniprograms() {
        return sdkInitMiniprograms;
    }

    public boolean isEnable304Cache() {
        return enable304Cache;
    }

    public boolean isEnableLinkPages() {
        return enableLinkPages;
    }

    public void setCacheDiskSizeMB(int cacheDiskSizeMB) {
        this.cacheDiskSizeMB = cacheDiskSizeMB;
    }

    public void setCacheMemorySizeMB(int cacheMemorySizeMB) {
        this.cacheMemorySizeMB = cacheMemorySizeMB;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEnable304Cache(boolean enable304Cache) {
        this.enable304Cache = enable304Cache;
    }

    public void setEnableLinkPages(boolean enableLinkPages) {
        this.enableLinkPages = enableLinkPages;
    }

    public void setRemoveCacheConfig(ManifestPreloadConfig.DowngradeConfig removeCacheConfig) {
        this.removeCacheConfig = removeCacheConfig;
    }

    public void setSdkInitMiniprograms(List<String> sdkInitMiniprograms) {
        this.sdkInitMiniprograms = sdkInitMiniprograms;
    }

    @Override
    public String toString() {
        // Prints all seven fields for log output.
        return "GlobalManifestPreloadConfig{" +
                "enable=" + enable +
                ", sdkInitMiniprograms=" + sdkInitMiniprograms +
                ", removeCacheConfig=" + removeCacheConfig +
                ", cacheDiskSizeMB=" + cacheDiskSizeMB +
                ", cacheMemorySizeMB=" + cacheMemorySizeMB +
                ", enable304Cache=" + enable304Cache +
                ", enableLinkPages=" + enableLinkPages +
                '}';
    }
}
