/*
 * Per-page statistics on manifest cache use: hit counters bumped as requests are served, plus a
 * snapshot of handle and cache state filled in by MpManifestPreloadManager.assembleCacheRecord and
 * then serialized for logging. The counters are AtomicIntegers so concurrent request threads can
 * update them without locks. The snapshot fields are plain and are set inside the manager's
 * synchronized assembleCacheRecord.
 */
package com.alibaba.griver.base.manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.griver.base.manifest.utils.LogFormatUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class ManifestCachePageRecord {

    /**
     * Null until a record is assembled, then the result of canUseCache for the page URL.
     */
    public Boolean enabled;                                // 能力是否可用
    public String remoteQuickType;                         // 当前小程序走哪个quick
    /**
     * Only addRequestNumber bumps this. Compared with cacheUsedNumber, it gives the hit rate.
     */
    public final AtomicInteger requestNumber = new AtomicInteger(0);          // 请求个数
    /**
     * Equals htmlCacheUsedNumber plus webAssetsCacheUsedNumber as long as hits are recorded only
     * through addCacheUsedNumber.
     */
    public final AtomicInteger cacheUsedNumber = new AtomicInteger(0);        // 实际用到缓存个数
    public final AtomicInteger htmlCacheUsedNumber = new AtomicInteger(0);    // HTML资源缓存个数
    public final AtomicInteger webAssetsCacheUsedNumber = new AtomicInteger(0);  // H5静态资源个数
    /**
     * A snapshot of the handle's getManifestDownloadedCount at assembly time, not a live value.
     */
    public int downloadedManifestCacheNumber;  // 已经下载的缓存个数
    public String manifestVersion;         // 当前manifest版本
    /**
     * The capacities and usages are copied only when the resource cache is a
     * ManifestResourceCache; otherwise they keep earlier or zero values.
     */
    public long memoryCapacity;            // 内存总容量
    public long diskCapacity;              // 磁盘总容量
    public long currentMemoryUsage;        // 当前内存占用
    public long currentDiskUsage;          // 当前磁盘占用

    /**
     * Each hit increments the total and exactly one of the two kinds. For example, three hits with
     * htmlRequest true, true, false give totals 3, 2 and 1.
     */
    public void addCacheUsedNumber(boolean htmlRequest) {
        cacheUsedNumber.addAndGet(1);
        if (htmlRequest) {
            htmlCacheUsedNumber.addAndGet(1);
        } else {
            webAssetsCacheUsedNumber.addAndGet(1);
        }
    }

    public void addRequestNumber() {
        requestNumber.addAndGet(1);
    }

    public int getCacheUsedNumber() {
        return cacheUsedNumber.get();
    }

    public long getCurrentDiskUsage() {
        return currentDiskUsage;
    }

    public long getCurrentMemoryUsage() {
        return currentMemoryUsage;
    }

    public long getDiskCapacity() {
        return diskCapacity;
    }

    public int getDownloadedManifestCacheNumber() {
        return downloadedManifestCacheNumber;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getHtmlCacheUsedNumber() {
        return htmlCacheUsedNumber.get();
    }

    public String getManifestVersion() {
        return manifestVersion;
    }

    public long getMemoryCapacity() {
        return memoryCapacity;
    }

    public String getRemoteQuickType() {
        return remoteQuickType;
    }

    public int getRequestNumber() {
        return requestNumber.get();
    }

    public int getWebAssetsCacheUsedNumber() {
        return webAssetsCacheUsedNumber.get();
    }

    public void setCurrentDiskUsage(long currentDiskUsage) {
        this.currentDiskUsage = currentDiskUsage;
    }

    public void setCurrentMemoryUsage(long currentMemoryUsage) {
        this.currentMemoryUsage = currentMemoryUsage;
    }

    public void setDiskCapacity(long diskCapacity) {
        this.diskCapacity = diskCapacity;
    }

    public void setDownloadedManifestCacheNumber(int downloadedManifestCacheNumber) {
        this.downloadedManifestCacheNumber = downloadedManifestCacheNumber;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setManifestVersion(String manifestVersion) {
        this.manifestVersion = manifestVersion;
    }

    public void setMemoryCapacity(long memoryCapacity) {
        this.memoryCapacity = memoryCapacity;
    }

    public void setRemoteQuickType(String remoteQuickType) {
        this.remoteQuickType = remoteQuickType;
    }

    public String toEscapedString() {
        // Serializes the record with fastjson, then encodes the JSON text through
        // LogFormatUtils.encodeLogExtraParamValue so it can be carried as a log extra-parameter
        // value.
        return LogFormatUtils.encodeLogExtraParamValue(JSON.toJSONString(this));
    }

    @Override
    public String toString() {
        // The AtomicInteger fields print their current values here.
        return "ManifestCachePageRecord{" +
                "enabled=" + enabled +
                ", remoteQuickType='" + remoteQuickType + '\'' +
                ", requestNumber=" + requestNumber +
                ", cacheUsedNumber=" + cacheUsedNumber +
                ", htmlCacheUsedNumber=" + htmlCacheUsedNumber +
                ", webAssetsCacheUsedNumber=" + webAssetsCacheUsedNumber +
                ", downloadedManifestCacheNumber=" + downloadedManifestCacheNumber +
                ", manifestVersion='" + manifestVersion + '\'' +
                ", memoryCapacity=" + memoryCapacity +
                ", diskCapacity=" + diskCapacity +
                ", currentMemoryUsage=" + currentMemoryUsage +
                ", currentDiskUsage=" + currentDiskUsage +
                '}';
    }
}
