/*
 * Callback contract that reports a page load's start, each resource's completion with its type and
 * outcome, load errors, and the end of the whole load.
 */
package com.iap.android.container.resource.manifest

import com.iap.android.container.resource.utils.ResourceType

/**
 * 资源管理器监听者
 */
interface IManifestResourceObserver {
    /**
     * 开始加载，包括主文档加载
     */
    fun onLoadStart(h5Url: String)

    /**
     * 某一项资源加载完成：网络 或文件读取成功 或失败
     *
     * @param completeType  comming from which resource
     */
    fun onEachLoadComplete(resourceUrl: String, resourceType: ResourceType, completeType: CompleteType)

    /**
     * 加载异常，包括主文档加载
     */
    fun onLoadError(h5Url: String, error: String)

    /**
     * 全部加载完成
     */
    fun onLoadFinish(h5Url: String)

    /**
     * Each outcome carries a lowercase string value.
     */
    enum class CompleteType(var value: String) {
        REMOTE_HTTP_200("remote_http_200"), REMOTE_HTTP_304("remote_http_304"), FAIL("fail");
    }
}
