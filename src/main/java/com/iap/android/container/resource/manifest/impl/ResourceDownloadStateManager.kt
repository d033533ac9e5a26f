/*
 * Tracks, for each manifest URL, whether its manifest JSON, its synchronous resources or its
 * asynchronous resources are downloading, with one manager per tag. updateState creates an entry
 * on first use and changes only the flags it is given. isAnyResourceDownloading scans the entries
 * and reports busy if any flag is set, and reset drops every entry. Entries sit in a
 * ConcurrentHashMap and hold AtomicBoolean flags, so updates and reads may come from different
 * threads.
 */
package com.iap.android.container.resource.manifest.impl

import com.iap.android.container.resource.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 资源下载状态管理类。支持按业务区分状态
 */
class ResourceDownloadStateManager private constructor(private val tag: String? = null) {

    /**
     * Instances come only from getInstance, which passes "" for a null tag, giving
     * "ResourceDownloadStateManager[]".
     */
    private val logTag by lazy {
        "ResourceDownloadStateManager[$tag]"
    }
    private val states = ConcurrentHashMap<String, DownloadState>() //保存各个manifest url 的状态情况


    fun reset() {
        states.clear()
    }

    /**
     * 当前是否有资源再下载
     */
    fun isAnyResourceDownloading(): Boolean {
        var isBusy = false
        if (states.isNotEmpty()) {
            // The scan stops at the first busy entry and logs it; an empty map returns false.
            for (iterator in states) {
                //只有 所有的资源文件都下载完成，才算空闲状态
                isBusy = iterator.value.isManifestJsonDownloading.get() || iterator.value.isSyncResourceDownloading.get() || iterator.value.isAsyncResourceDownloading.get()
                if (isBusy) {
                    Logger.d(logTag, "isAnyResourceDownloading, the downloading info: $iterator")
                    break
                }
            }
        }
        return isBusy
    }

    /**
     * 仅更新修改的状态，未传递的字段的状态保持不变
     * manifest 文件资源下载
     * sync 资源文件同步下载
     * async 资源文件异步下载
     */
    fun updateState(
        manifestUrl: String,
        isManifestJsonDownloading: Boolean? = null,
        isSyncResourceDownloading: Boolean? = null,
        isAsyncResourceDownloading: Boolean? = null,
    ) {
        var state = states[manifestUrl]
        if (state == null) {
            state = DownloadState()
            // putIfAbsent keeps whichever entry won a race, so concurrent first updates for one
            // URL share a single DownloadState.
            state = states.putIfAbsent(manifestUrl, state) ?: state
        }
        // A null argument leaves its flag unchanged; for example, updateState(url,
        // isSyncResourceDownloading = true) sets only the sync flag.
        if (isManifestJsonDownloading != null) {
            state.isManifestJsonDownloading.set(isManifestJsonDownloading)
        }
        if (isSyncResourceDownloading != null) {
            state.isSyncResourceDownloading.set(isSyncResourceDownloading)
        }
        if (isAsyncResourceDownloading != null) {
            state.isAsyncResourceDownloading.set(isAsyncResourceDownloading)
        }
        Logger.d(logTag, "updateState, manifestUrl=$manifestUrl, state=$state")
    }


    /**
     * manifest资源下载类型定义。分为两类：
     * 1. manifest 文件资源下载
     * 2. manifest 中的资源文件下载（资源文件分为同步下载 和 异步下载）
     */
    //用户统计manifest 文件中各个资源的整体状态
    class DownloadState(
        //是否manifest 资源文件正在下载
        var isManifestJsonDownloading: AtomicBoolean = AtomicBoolean(false),
        //是否manifest中同步资源文件正在下载
        var isSyncResourceDownloading: AtomicBoolean = AtomicBoolean(false),
        //是否manifest中异步资源文件正在下载
        var isAsyncResourceDownloading: AtomicBoolean = AtomicBoolean(false),

        ) {
        override fun toString(): String {
            return " DownloadState(isManifestJsonDownloading=$isManifestJsonDownloading,isSyncResourceDownloading=$isSyncResourceDownloading, isAsyncResourceDownloading=$isAsyncResourceDownloading)"
        }
    }

    companion object {

        //保存各个业务 对应的资源信息
        private val instances = mutableMapOf<String, ResourceDownloadStateManager>()

        /**
         * Synchronized because instances is a plain mutable map; a null tag and "" map to the same
         * manager.
         */
        @Synchronized
        fun getInstance(tag: String? = null): ResourceDownloadStateManager {
            val finalTag = tag ?: ""
            var instance = instances[finalTag]
            if (instance == null) {
                instance = ResourceDownloadStateManager(finalTag)
                instances[finalTag] = instance
            }
            return instance!!
        }
    }
}
