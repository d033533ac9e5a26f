/*
 * Serves WebView resource requests from a cache and preloads offline packages described by
 * manifest JSON files. A preload turns page URLs into manifest URLs, downloads them (adding
 * conditional headers when 304 caching is on), parses each into an OfflineManifest kept in
 * manifestEntries, then filters its sync and async resource lists and downloads them, wrapping
 * every response as a WebResourceResponse and saving it. currentConfig gates most paths, so
 * updateConfig (directly or through manifestPreload(config)) must run before manifestPreload()
 * does any work. App foreground and background events trigger preloads at configured fire moments.
 * Observers hear about starts, per-manifest results, errors and sync finishes, while
 * per-instanceTag download flags in ResourceDownloadStateManager block a new config-driven preload
 * as long as any download is reported in progress.
 */
package com.iap.android.container.resource.manifest.impl

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebResourceResponse
import androidx.lifecycle.Lifecycle
import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.helper.FileUtil
import com.iap.android.container.resource.helper.ResourceTypeResolver
import com.iap.android.container.resource.config.GlobalConfigHolder
import com.iap.android.container.resource.config.MainThreadDispatcher
import com.iap.android.container.resource.http.model.HttpResponse
import com.iap.android.container.resource.log.Logger
import com.iap.android.container.resource.manifest.IManifestResourceObserver
import com.iap.android.container.resource.manifest.ManifestResourceDowngrade
import com.iap.android.container.resource.manifest.model.BuildInFireMoment
import com.iap.android.container.resource.manifest.model.ManifestPreloadConfig
import com.iap.android.container.resource.manifest.model.RemoteQuickType
import com.iap.android.container.resource.manifest2.OfflineManifest
import com.iap.android.container.resource.protocol.IResourceCache
import com.iap.android.container.resource.protocol.IResourceDownLoaderCallback
import com.iap.android.container.resource.protocol.IResourceDownloader
import com.iap.android.container.resource.protocol.IResourceHandle
import com.iap.android.container.resource.utils.ResourceType
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class ManifestResourceHandle : IResourceHandle {

    /**
     * Lazy, so the string is built on first log rather than during the primary constructor, when
     * instanceTag is still null; once built it is fixed, so later changes to instanceTag do not
     * show in the tag.
     */
    private val tagLazy: Lazy<String> = lazy { "ManifestResourceHandle[${instanceTag ?: ""}]" }

    private val tag: String
        get() = tagLazy.value

    /**
     * Starts true, so the first ON_START after construction only clears the flag; only later
     * ON_START events reach the AppInActive preload. ON_STOP never looks at this flag.
     */
    private var skipNextForeground: Boolean = true

    private var instanceTag: String? = null

    private var pendingUrls: List<String>? = null

    /**
     * Only updateConfig sets this. A null value means different things per caller:
     * enabledInManifestPreloadConfig treats it as allow-all, while manifestPreload and the
     * lifecycle triggers treat it as skip.
     */
    var currentConfig: ManifestPreloadConfig? = null
        private set

    /**
     * Keyed by manifest JSON URL exactly as passed to the downloader, e.g. the query-stripped form
     * with a manifest suffix when built by toManifestUrls. Written from download callbacks and
     * read by enabledInManifestPreloadConfig and preloadWithLinkPages. Entries are replaced on
     * re-download and never removed here.
     */
    private val manifestEntries: MutableMap<String, OfflineManifest> = ConcurrentHashMap()

    // ======== DCL LAZY START ========
    private val resourceCacheLazy: Lazy<IResourceCache> = lazy {
        // Resolved on first access rather than at construction; the same cache instance is then
        // reused by every method that goes through resourceCache2.
        ResourceManager.instance.resourceCache
    }
    private val resourceCache2: IResourceCache
        get() = resourceCacheLazy.value

    private val resourceDownloaderLazy: Lazy<IResourceDownloader> = lazy {
        ResourceManager.instance.resourceDownloader
    }
    private val resourceDownloader: IResourceDownloader
        get() = resourceDownloaderLazy.value
    // ======== DCL LAZY END ========

    var observers: MutableList<IManifestResourceObserver> = ArrayList()

    constructor() {
        // Each instance registers its own lifecycle listener here, and the shown code never
        // removes it, so every handle built keeps reacting to foreground and background events.
        MainThreadDispatcher.dispatchOnMain { event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (skipNextForeground) {
                        skipNextForeground = false
                        return@dispatchOnMain
                    }
                    Logger.d(tag, "AppLifecycle, App is in the foreground")
                    if (currentConfig == null) {
                        Logger.w(tag, "currentConfig is null, skip")
                        return@dispatchOnMain
                    }
                    // Foreground maps to the AppInActive fire moment; whether anything runs, and
                    // after what delay, is decided by the config in preloadAtFireMoment.
                    preloadAtFireMoment(BuildInFireMoment.AppInActive)
                }

                Lifecycle.Event.ON_STOP -> {
                    Logger.d(tag, "AppLifecycle, App is in the background")
                    if (currentConfig == null) {
                        Logger.w(tag, "currentConfig is null, skip")
                        return@dispatchOnMain
                    }
                    // Background maps to AppInBackground, with the same null-config guard as
                    // ON_START but without the first-event skip.
                    preloadAtFireMoment(BuildInFireMoment.AppInBackground)
                }

                else -> {}
            }
        }
    }

    /**
     * Delegates to the primary constructor first, so the lifecycle listener exists before
     * instanceTag is set.
     */
    constructor(instanceTag: String) : this() {
        this.instanceTag = instanceTag
    }

    /**
     *  返回目前下载的MenifestUrl个数
     */
    fun getManifestDownloadedCount(): Int {
        // Counts manifests that were downloaded and parsed successfully, one per distinct manifest
        // URL, not the resources they list.
        return manifestEntries.keys.size
    }

    fun getRemoteQuickType(): RemoteQuickType {
        // Falls back to NONE when no config has been set yet or the config returns null.
        return currentConfig?.getRemoteQuickType() ?: RemoteQuickType.NONE
    }

    /**
     * 去掉url中的query和fragment, 失败时返回原url
     */
    private fun acquireUrlWithoutQuery(url: String?): String? {
        return try {
            Uri.parse(url).buildUpon().query(null).fragment(null).build().toString()
        } catch (e: Throwable) {
            Logger.e("StringUtil", "acquireUrlWithoutQuery error", e)
            url
        }
    }

    /**
     * 返回该url在manifestPreload配置里面是否存在
     */
    fun enabledInManifestPreloadConfig(url: String?): Boolean {
        // Order matters: with no config every URL is allowed, even a null or empty one, because
        // the URL check comes after this.
        if (currentConfig == null) {
            return true
        }
        if (currentConfig?.enable == false) {
            return false
        }
        if (url.isNullOrEmpty()) {
            return false
        }
        // Both sides are compared without query or fragment, so a page loaded as "…/a.html?v=2"
        // matches a configured "…/a.html?v=1".
        val currentUrl = acquireUrlWithoutQuery(url)
        currentConfig?.manifestURLs?.let {
            val manifestUrlsWithoutQuery = it.map { u -> acquireUrlWithoutQuery(u) }
            if (manifestUrlsWithoutQuery.contains(currentUrl)) {
                return true
            }
        }
        val enableLinkPages = GlobalConfigHolder.globalConfig1.enableLinkPages
        Logger.d(
                tag,
                "global config enableLinkPages: $enableLinkPages"
        )
        // Link pages from parsed manifests are compared as written against the stripped page URL,
        // so a link page listed with a query string never matches here.
        val isLinkPagesInConfig =
                enableLinkPages == true &&
                        manifestEntries.values.mapNotNull { it.linkPages }
                                .flatten().contains(currentUrl)
        if (isLinkPagesInConfig) {
            return true
        }
        return false
    }

    override fun getResource(url: String?): WebResourceResponse? {
        if (url.isNullOrEmpty()) {
            return null
        }
        var curUrl: String? = url
        // The type is resolved from the full URL, but only MANIFEST and MAIN_DOC lookups strip the
        // query; web assets are looked up and ignore-checked with the query kept.
        val resourceType = ResourceTypeResolver.resolveType(url)
        when (resourceType) {
            ResourceType.MANIFEST -> {
                curUrl = acquireUrlWithoutQuery(curUrl)
            }

            ResourceType.MAIN_DOC -> {
                curUrl = acquireUrlWithoutQuery(curUrl)
                // check if ignore all mainDoc cache
                currentConfig?.let {
                    if (it.ignoreAllMainDocConfig()) {
                        Logger.d(
                                tag,
                                "all mainDoc cache ignored by config, mainDocUrl: $curUrl"
                        )
                        return null
                    }
                }

                // check if current mainDoc cache url ignored by config
                currentConfig?.getAllIgnoreCacheURLs()?.let {
                    if (it.contains(curUrl)) {
                        Logger.d(
                                tag,
                                "current mainDoc cache ignored by config, mainDocUrl: $curUrl"
                        )
                        return null
                    }
                }
            }

            ResourceType.WEB_ASSETS -> {
                // check if ignore all webAssets cache
                currentConfig?.let {
                    if (it.ignoreAllWebAssetsConfig()) {
                        Logger.d(
                                tag,
                                "ignore all webAssets cache ignored by config, webAssets: $curUrl"
                        )
                        return null
                    }
                }

                // check if current webAssets cache url ignored by config
                currentConfig?.getAllIgnoreCacheURLs()?.let {
                    if (it.contains(curUrl)) {
                        Logger.d(
                                tag,
                                "ignore current webAssets cache ignored by config, webAssets: $curUrl"
                        )
                        return null
                    }
                }
            }

            else -> {
                // Unknown types are only logged; the cache lookup below still runs with the
                // original URL.
                Logger.w(
                        tag,
                        "unexpected resource type: $resourceType, resource url $curUrl, no op"
                )
            }
        }
        // The cache receives the possibly stripped URL plus a flag saying whether it is a manifest
        // file; a miss yields whatever the cache returns for it.
        return resourceCache2.getResource(curUrl, ResourceTypeResolver.isManifest(curUrl))
    }

    override fun preload() {
    }

    fun preloadWithLinkPages(pageUrl: String?) {
        // Uses the same gate as page loads, so with no config yet the link-page preload still
        // runs.
        if (!enabledInManifestPreloadConfig(pageUrl)) {
            return
        }
        var linkPages: List<String>? = null
        val pageUrlWithoutQuery = acquireUrlWithoutQuery(pageUrl)
        if (GlobalConfigHolder.globalConfig1.enableLinkPages == true) {
            // 查找url以当前页面url开头的manifest中配置的linkPages
            linkPages = manifestEntries.entries.firstNotNullOfOrNull { entry ->
                if (!pageUrlWithoutQuery.isNullOrEmpty() && entry.key.startsWith(pageUrlWithoutQuery)) {
                    entry.value.linkPages
                } else {
                    null
                }
            }
        } else {
            Logger.d(tag, "global config enableLinkPages is false, skip")
        }
        if (!linkPages.isNullOrEmpty()) {
            Logger.d(tag, "linkPages try start preload, urls: $linkPages")
            // Link pages are page URLs, so they are suffixed into manifest URLs and preloaded like
            // configured pages, but without the in-progress check that manifestPreload() applies.
            doManifestPreload(linkPages, true)
            return
        }
        Logger.d(tag, "linkPages is null in pageUrl: $pageUrl, skip")
    }

    fun manifestPreload(urls: List<String>) {
        // Page URLs are the default input, so the manifest suffix is added.
        val needSuffix = true
        manifestPreload(urls, needSuffix)
    }

    fun manifestPreload(urls: List<String>, needSuffix: Boolean) {
        doManifestPreload(urls, needSuffix)
    }

    /**
     * Downloads non-blocking resources without notifying observers; only the async flag for this
     * manifest is set here and cleared in onFinish.
     */
    private fun downloadAsyncResources(
            manifestUrl: String, asyncResources: List<String>, cacheControl: String?,
            version: String?
    ) {
        if (asyncResources.isEmpty()) {
            Logger.d(tag, "async resources is empty, skip")
            return
        }
        // Flag is set before the download begins so manifestPreload() sees work in progress from
        // this point.
        ResourceDownloadStateManager.getInstance(instanceTag)
                .updateState(manifestUrl, isAsyncResourceDownloading = true)
        resourceDownloader.downLoadResourceFiles(asyncResources, object : IResourceDownLoaderCallback {
            override fun beforeSingleResourceRequestSend(url: String, headers: MutableMap<String, String>) {
            }

            override fun onFinish() {
                ResourceDownloadStateManager.getInstance(instanceTag)
                        .updateState(manifestUrl, isAsyncResourceDownloading = false)
                // Runs after every async download ends, success or not, so the cache's stored URL
                // list is refreshed once per batch.
                resourceCache2.syncSharedPreferenceCurrentResourceUrls()
            }

            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                // 当前url已存在,则不再下载
                val exist = resourceCache2.getResource(url) != null
                if (exist) {
                    Logger.d(
                            tag,
                            "async resource existed, don't download, url=$url"
                    )
                }
                return exist
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                Logger.d(tag, "async download resource success, url=$url")
                try {
                    // Saved with the manifest's cacheControl and version; an exception is logged
                    // and not passed back to the downloader.
                    assembleAndCacheResponse(
                            url, httpResponse, cacheControl, version
                    )
                } catch (e: Exception) {
                    Logger.e(
                            tag, "assembleAndCacheResponse error, url = $url", e
                    )
                }
            }

            override fun onSingleResourceFail(url: String) {
                Logger.d(tag, "async resource download failed, url=$url")
            }
        })
    }

    private fun downloadSyncResources(
            manifestUrl: String,
            urls: List<String>,
            cacheControl: String?,
            version: String?
    ) {
        if (urls.isEmpty()) {
            Logger.d(tag, "sync resources is empty, skip")
            return
        }
        ResourceDownloadStateManager.getInstance(instanceTag)
                .updateState(manifestUrl, isSyncResourceDownloading = true)
        // Observers learn the sync phase started before any request goes out; onLoadFinish is
        // paired with it in onFinish after the flag is cleared and the cache list synced.
        observers.forEach { it.onLoadStart(manifestUrl) }
        resourceDownloader.downLoadResourceFiles(urls, object : IResourceDownLoaderCallback {
            override fun beforeSingleResourceRequestSend(url: String, headers: MutableMap<String, String>) {
            }

            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                // 命中缓存的情况
                val isMainDoc = ResourceManager.instance.resourceCache.isMainDocumentType(url)
                if (isMainDoc) {
                    if (!resourceCache2.isMainDocumentExistSame(version ?: "", url)) {
                        Logger.d(
                            tag,
                            "sync resource is main document, still download, url=$url"
                        )
                        return false
                    }
                }
                // Non-main-document resources, and main documents already at the manifest version,
                // are skipped whenever the cache has any entry.
                val exist = resourceCache2.getResource(url) != null
                if (exist) {
                    Logger.d(
                            tag,
                            "sync resource existed, don't download, url=$url"
                    )
                }
                return exist
            }

            override fun onFinish() {
                ResourceDownloadStateManager.getInstance(instanceTag)
                        .updateState(manifestUrl, isSyncResourceDownloading = false)
                resourceCache2.syncSharedPreferenceCurrentResourceUrls()
                observers.forEach { it.onLoadFinish(manifestUrl) }
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                Logger.d(tag, "sync download resource success, url=$url")
                try {
                    // Failure to build or save a response is logged per URL and does not reach the
                    // downloader.
                    assembleAndCacheResponse(
                            url, httpResponse, cacheControl, version
                    )
                } catch (e: Exception) {
                    Logger.e(
                            tag,
                            "assembleAndCacheResponse error, url = $url",
                            e
                    )
                }
            }

            override fun onSingleResourceFail(url: String) {
                Logger.d(tag, "sync resource download failed, url=$url")
            }
        })
    }

    /**
     * @param urls h5 url
     */
    private fun doManifestPreload(urls: List<String>?, needSuffix: Boolean) {
        // Takes page URLs when needSuffix is true, otherwise manifest URLs as given.
        Logger.d(tag, "doManifestPreload urls: $urls")
        var updatedUrls: List<String>? = urls
        if (needSuffix) {
            updatedUrls = toManifestUrls(urls)
        }
        if (updatedUrls.isNullOrEmpty()) {
            return
        }
        // Each manifest URL gets its own flag before the batch starts; it is cleared in that URL's
        // success or fail callback, since onFinish here does nothing.
        updatedUrls.forEach {
            ResourceDownloadStateManager.getInstance(instanceTag)
                    .updateState(it, isManifestJsonDownloading = true)
        }
        resourceDownloader.downLoadResourceFiles(updatedUrls, object : IResourceDownLoaderCallback {
            override fun beforeSingleResourceRequestSend(
                    url: String, headers: MutableMap<String, String>
            ) {
                // Only with 304 caching on are conditional headers added; otherwise every manifest
                // is fetched in full.
                val enable304 = GlobalConfigHolder.globalConfig1.enable304Cache == true
                if (!enable304) {
                    Logger.d(
                            tag,
                            "304 cache is not enabled, skip assemble 304 request header"
                    )
                    return
                }
                // Uses this handle's getResource, so the config's ignore rules also suppress
                // conditional headers; only a cached 200 with a body supplies them.
                val resourceInCache = getResource(url)
                if (resourceInCache?.statusCode == 200 && resourceInCache.data != null) {
                    // Header names match case-insensitively: Last-Modified becomes
                    // If-Modified-Since and ETag becomes If-None-Match.
                    resourceInCache.responseHeaders.keys.forEach { key ->
                        if (key.equals("Last-Modified", ignoreCase = true)) {
                            val value = resourceInCache.responseHeaders[key] ?: ""
                            headers["If-Modified-Since"] = value
                        }
                        if (key.equals("ETag", ignoreCase = true)) {
                            val value = resourceInCache.responseHeaders[key] ?: ""
                            headers["If-None-Match"] = value
                        }
                    }
                }
            }

            override fun onSingleResourceShouldInterceptor(url: String): Boolean {
                // Manifest JSON is never skipped for being cached; freshness relies on the
                // conditional headers instead.
                return false
            }

            override fun onSingleResourceSuccess(url: String, httpResponse: HttpResponse) {
                ResourceDownloadStateManager.getInstance(instanceTag)
                        .updateState(url, isManifestJsonDownloading = false)
                // A missing body counts as a failure: observers get FAIL but no onLoadError, and
                // the manifest is not parsed.
                if (httpResponse.data == null) {
                    observers.forEach {
                        it.onEachLoadComplete(
                                url,
                                ResourceTypeResolver.resolveType(url), IManifestResourceObserver.CompleteType.FAIL
                        )
                    }
                    return
                }
                // With 304 caching off, the manifest body is neither cached nor reported as a
                // remote hit; it goes straight to parsing. With it on, a 200 is saved with no
                // cacheControl or version.
                val enable304 = GlobalConfigHolder.globalConfig1.enable304Cache == true
                if (enable304) {
                    if (httpResponse.statusCode == 200) {
                        assembleAndCacheResponse(url, httpResponse, null, null)
                        observers.forEach {
                            it.onEachLoadComplete(
                                    url,
                                    ResourceTypeResolver.resolveType(url),
                                    IManifestResourceObserver.CompleteType.REMOTE_HTTP_200
                            )
                        }
                    } else if (httpResponse.statusCode == 304) {
                        // A 304 has no body, so the cached bytes are read and put into
                        // httpResponse.data for the parsing step below.
                        val resourceInCache = getResource(url)
                        // Reading drains the cached stream, so the stream is replaced with a fresh
                        // one over the same bytes before the entry is saved again.
                        val cacheBytes = FileUtil.readBytes(resourceInCache?.data, true)
                        httpResponse.data = cacheBytes
                        // 更新ResponseHeaders的部分标头
                        httpResponse.headers?.keys?.forEach { key ->
                            resourceInCache?.let {
                                if (key.equals("Last-Modified", ignoreCase = true)) {
                                    // Keys are stored lowercase to match the lowercased header map
                                    // written by assembleAndCacheResponse, so the new validators
                                    // overwrite the old ones.
                                    it.responseHeaders["Last-Modified".lowercase()] =
                                        httpResponse.headers?.get(key) ?: ""
                                }
                                if (key.equals("ETag", ignoreCase = true)) {
                                    it.responseHeaders["ETag".lowercase()] =
                                        httpResponse.headers?.get(key) ?: ""
                                }
                            }
                        }
                        resourceInCache?.data = ByteArrayInputStream(cacheBytes)
                        resourceCache2.saveResource(url, resourceInCache)
                        observers.forEach {
                            it.onEachLoadComplete(
                                    url,
                                    ResourceTypeResolver.resolveType(url),
                                    IManifestResourceObserver.CompleteType.REMOTE_HTTP_304
                            )
                        }
                    }
                }
                // 处理manifest json
                val bytes = httpResponse.data!!
                val rowString = String(bytes)
                val manifestConfig = OfflineManifest.parse(rowString)
                if (manifestConfig == null) {
                    Logger.e(
                            tag,
                            "manifestConfig is null, the row string = $rowString"
                    )
                    observers.forEach {
                        it.onLoadError(
                                url,
                                "parse manifestConfig error, url = $url"
                        )
                        it.onEachLoadComplete(
                                url,
                                ResourceTypeResolver.resolveType(url), IManifestResourceObserver.CompleteType.FAIL
                        )
                    }
                    return
                }
                // Stored only after a successful parse, replacing any earlier manifest for the
                // same URL; link-page lookups see it from now on.
                manifestEntries[url] = manifestConfig
                val resources = manifestConfig.offlineResources
                val cacheControl = resources?.cacheControl
                // Sync resources pass both the downgrade filter and the entry-document version
                // check; async resources pass only the downgrade filter.
                val syncResourcesUrlList = filterDowngradedUrls(resources?.syncResources)
                        .let { filterMainDocumentUrls(it, manifestConfig.version) }
                val asyncResourcesUrlList = filterDowngradedUrls(resources?.asyncResources)

                Logger.d(
                        tag,
                        "actually need download sync resource " + "urls= $syncResourcesUrlList"
                )
                Logger.d(
                        tag,
                        "actually need download async resource " + "urls= $asyncResourcesUrlList"
                )
                // A null list skips that phase entirely, while an empty list returns early inside
                // the download method.
                syncResourcesUrlList?.let { downloadSyncResources(url, it, cacheControl, manifestConfig.version) }
                asyncResourcesUrlList?.let { downloadAsyncResources(url, it, cacheControl, manifestConfig.version) }
            }

            override fun onSingleResourceFail(url: String) {
                ResourceDownloadStateManager.getInstance(instanceTag)
                        .updateState(url, isManifestJsonDownloading = false)
                observers.forEach {
                    it.onLoadError(
                            url,
                            "download manifest file error, url = $url"
                    )
                    it.onEachLoadComplete(
                            url,
                            ResourceTypeResolver.resolveType(url), IManifestResourceObserver.CompleteType.FAIL
                    )
                }
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * Four passes drop URLs: exact matches in the html disable list, exact matches in the
     * web-assets disable list, every main document when html disableAll is set, and every web
     * asset when web-assets disableAll is set. E.g. with html disableAll and ["index.html",
     * "a.js"], where index.html is a main document, the result is ["a.js"]. A null
     * removeCacheConfig keeps every URL.
     */
    private fun filterDowngradedUrls(list: List<String>?): List<String>? {
        if (list == null) {
            return null
        }
        // 页面类型离线包降级
        val downgradedByHtmlDisableURLs = list.filterNot {
            ManifestResourceDowngrade.removeCacheConfig?.htmlConfig?.disableURLs?.contains(it) == true
        }
        // 静态资源离线包降级
        val downgradedByWebAssetsDisableURLs = downgradedByHtmlDisableURLs.filterNot {
            ManifestResourceDowngrade.removeCacheConfig?.webAssetsConfig?.disableURLs?.contains(it) == true
        }
        // 页面类型离线包降级一键降级
        val downgradedByHtmlDisableAll = downgradedByWebAssetsDisableURLs.filterNot {
            ManifestResourceDowngrade.removeCacheConfig?.htmlConfig?.disableAll == true &&
                    ResourceManager.instance.resourceCache.isMainDocumentType(it)
        }
        // 静态资源离线包降级一键降级
        return downgradedByHtmlDisableAll.filterNot {
            ManifestResourceDowngrade.removeCacheConfig?.webAssetsConfig?.disableAll == true &&
                    ResourceTypeResolver.isWebAssets(it)
        }
    }

    /**
     * 对于mainDocument类型的资源需要比对currentversion
     */
    private fun filterMainDocumentUrls(urls: List<String>?, version: String?): List<String>? {
        // Only the last URL is treated as the entry page. It is dropped when it is a main document
        // already cached at this version, e.g. ["a.js", "index.html"] with index.html cached at
        // the manifest version gives ["a.js"]. Other main documents stay and are checked again in
        // the sync download callback.
        val entryUrl = urls?.lastOrNull()
        return urls?.filterNot { url ->
            entryUrl == url && ResourceManager.instance.resourceCache.isMainDocumentType(url) &&
                    resourceCache2.isMainDocumentExistSame(version ?: "", url)
        }
    }

    /**
     * 主动使用相应request的资源qu,拼接请求响应的response,更新缓存
     */
    @Throws(Exception::class)
    private fun assembleAndCacheResponse(
            url: String,
            response: HttpResponse,
            cacheControl: String?,
            version: String?
    ) {
        // The first element is used as the mime type and the second as the encoding; if either is
        // empty the response is silently not cached.
        val contentTypes = FileUtil.parseContentType(response.headers)
        val mimeType = contentTypes[0]
        val encoding = contentTypes[1]
        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(encoding)) {
            Logger.d(
                    tag,
                    "the url: $url header's mimeType: $mimeType or contentEncoding: " +
                            "$encoding is empty,skip"
            )
            return
        }
        val inputStream = ByteArrayInputStream(response.data)
        val webResourceResponse = WebResourceResponse(mimeType, encoding, inputStream)
        // Header names are lowercased so later lookups such as "cache-control", "last-modified"
        // and "etag" match. The manifest's cacheControl overrides the server's value, but only
        // when the response had headers at all.
        val headers = response.headers?.mapKeys { it.key.lowercase() }?.toMutableMap()
        if (!cacheControl.isNullOrEmpty()) {
            // 设置需要缓存头部数据
            headers?.set("cache-control", cacheControl)
            Logger.d(
                    tag,
                    "the url: $url has reset cache control " +
                            "from manifest.json, cacheControl: $cacheControl"
            )
        }
        webResourceResponse.responseHeaders = headers
        val statusCode = response.statusCode
        val reasonPhrase = response.reasonPhrase
        // Falls back to 200 OK when the server gave no status or reason. WebResourceResponse
        // rejects codes outside 100–599 and empty reasons with an exception; the sync and async
        // callers catch and log it.
        if (statusCode != null && reasonPhrase != null) {
            webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
        } else {
            webResourceResponse.setStatusCodeAndReasonPhrase(200, "OK")
        }
        // The manifest JSON itself is saved through this path with a null version and
        // cacheControl.
        resourceCache2.saveResource(url, webResourceResponse, version)
    }

    fun registerObserver(observer: IManifestResourceObserver?) {
        // Null observers are ignored rather than added.
        if (observer != null) {
            observers.add(observer)
        }
    }

    fun unRegisterObserver(observer: IManifestResourceObserver?) {
        if (observer != null) {
            observers.remove(observer)
        }
    }

    fun manifestPreload(config: ManifestPreloadConfig) {
        Logger.d(tag, "manifestPreload start, config: $config")
        // The config is stored before preloading so every check in manifestPreload() sees the new
        // values.
        updateConfig(config)
        manifestPreload()
    }

    fun updateConfig(config: ManifestPreloadConfig) {
        currentConfig = config
        // The cache is set up again on every config update, with pendingUrls as passed here.
        resourceCache2.setup(pendingUrls)
    }

    private fun toManifestUrls(urls: List<String>?): List<String>? {
        if (urls.isNullOrEmpty()) {
            return null
        }
        val uris = mutableListOf<String>()
        urls.forEach { url ->
            if (TextUtils.isEmpty(url)) {
                return@forEach
            }
            try {
                val curul = acquireUrlWithoutQuery(url)
                val urlPath = URL(curul).path
                // Takes the last path segment; a dot in it marks a file name, so the suffix is
                // appended to it instead of added as a child path.
                val fileWithExtension = urlPath.substring(urlPath.lastIndexOf('/') + 1)
                if (fileWithExtension.contains(".")) {
                    uris.add("$curul.manifest.json")
                } else {
                    uris.add("$curul/manifest.json")
                }
            } catch (e: Exception) {
                Logger.e(tag, "h5 Url is not valid, url= $url", e)
                observers.forEach {
                    it.onLoadError(url, "h5 Url is not valid, url = $url")
                }
            }
        }
        return uris.toList()
    }

    fun manifestPreload() {
        Logger.d(tag, "currentConfig: $currentConfig")
        // Checks run in order: config present, enabled, not everything ignored, and nothing
        // downloading for this instanceTag; the all-ignored case returns without logging.
        if (currentConfig == null) {
            Logger.d(tag, "currentConfig is null, skip all process")
            return
        }
        if (currentConfig?.enable == false) {
            Logger.d(tag, "enable is false, skip all process")
            return
        }
        if (currentConfig?.ignoreAllMainDocConfig() == true &&
                currentConfig?.ignoreAllWebAssetsConfig() == true) {
            return
        }
        if (ResourceDownloadStateManager.getInstance(instanceTag).isAnyResourceDownloading()) {
            Logger.w(
                    tag,
                    "downloading, skip current preload, urls: ${currentConfig?.manifestURLs}"
            )
            return
        }
        // Configured manifestURLs are page URLs, so the suffix is added; a null list becomes empty
        // and stops in doManifestPreload.
        doManifestPreload(currentConfig?.manifestURLs ?: emptyList(), true)
    }

    private fun preloadAtFireMoment(firMoment: BuildInFireMoment) {
        if (currentConfig == null) {
            return
        }
        // Nothing runs unless the config lists this fire moment.
        if (currentConfig?.isFireMomentInConfig(firMoment) == true) {
            val delayMs = currentConfig?.delayMs(firMoment)
            // Uses the calling thread's looper when it has one, otherwise the main looper.
            val mainLooper = Looper.myLooper() ?: Looper.getMainLooper()
            // A null or non-positive delay runs the preload at once on the calling thread. A
            // delayed run calls manifestPreload(), which reads currentConfig again when it fires,
            // so a config changed or disabled in the meantime applies.
            if (delayMs == null || delayMs <= 0) {
                manifestPreload()
            } else {
                Handler(mainLooper).postDelayed({
                    manifestPreload()
                }, delayMs)
            }
        }
    }
}
