/*
 * Caches web responses in two tiers: an in-memory LruCache keyed by URL, and a DiskLruCache keyed
 * by FileUtil.md5 of the same URL. Each entry in both tiers holds the body bytes at index 0 and a
 * serialized CachedResponse at index 1. saveResource writes memory first and then disk.
 * getResource reads memory first, falls back to disk, and copies disk hits into memory. A list of
 * cached URLs and a main-document URL to manifest-version map live in memory; setup restores them
 * from SharedPreferences and syncSharedPreferenceCurrentResourceUrls writes them back.
 * Main-document URLs are keyed without query and fragment on lookup and are never expired by
 * max-age.
 */
package com.iap.android.container.resource.manifest.impl

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import android.webkit.WebResourceResponse
import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.disk.DiskLruCache
import com.iap.android.container.resource.disk.DiskLruCacheUtils
import com.iap.android.container.resource.helper.FileUtil
import com.iap.android.container.resource.helper.ResourceTypeResolver
import com.iap.android.container.resource.log.Logger
import com.iap.android.container.resource.manifest2.CachedResponse
import com.iap.android.container.resource.protocol.IResourceCache
import com.iap.android.container.resource.utils.ResourceType
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Manifest资源缓存：内存LRU缓存 + 磁盘LRU缓存
 */
class ManifestResourceCache(
    private val context: Context,
    cacheMemoryCapacity: Int?,
    cacheDiskCapacity: Int?,
    cacheDiskPath: String?
) :
    IResourceCache {

    /**
     * Nullable copies of the constructor arguments; init replaces null or non-positive values with
     * defaults, so the later non-null assertions on them hold.
     */
    private var memoryCapacity = cacheMemoryCapacity
    private var diskCapacity = cacheDiskCapacity
    private var diskPath = cacheDiskPath

    private val tag = ManifestResourceCache::class.java.simpleName

    /**
     * Substrings that mark a URL as a main document; setup replaces the list only when given a
     * non-null one.
     */
    private var mainDocumentTypes = listOf(".html")

    /**
     * Opened on first use, which happens in setup, removeAllResources or a sync, not at
     * construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "sp_manifest_resource_cache",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Index of saved URLs, persisted as a string set. Saving the same URL twice adds it twice
     * here, removal drops one occurrence, and duplicates collapse when persisted.
     */
    private val cachedResourceUrls = ArrayList<String>()
    /**
     * Keyed by the URL string passed to saveResource; persisted as a JSON object whose values are
     * the version strings.
     */
    private val urlManifestVersions = LinkedHashMap<String, String>()

    /**
     * Each value is a two-element array: body bytes first, serialized metadata second, the same
     * layout the disk entries use.
     */
    private val memoryCache: LruCache<String, Array<ByteArray>>

    /**
     * If DiskLruCache.open fails in init, this stays unset; uses inside the try blocks below log
     * the resulting exception, while the capacity and usage getters let it propagate.
     */
    private lateinit var diskLruCache: DiskLruCache

    init {
        // 构造内存缓存
        if (null == memoryCapacity || memoryCapacity!! <= 0) {
            // 手机端默认缓存大小20M
            memoryCapacity = 20 * 1024 * 1024
        }
        // maxSize is counted in bytes, because sizeOf sums array lengths; the default is 20 * 1024
        // * 1024 = 20971520.
        memoryCache = object : LruCache<String, Array<ByteArray>>(memoryCapacity!!) {

            // For example, a 10000-byte body with 500 bytes of metadata counts as 10500 toward
            // maxSize.
            override fun sizeOf(key: String, value: Array<ByteArray>): Int {
                var total = 0
                value.forEach { item ->
                    total += item.size
                }
                return total
            }

            // Returning null means a miss is never filled automatically, so get simply returns
            // null.
            override fun create(key: String): Array<ByteArray>? {
                return null
            }

            // Memory eviction does nothing else; the disk copy stays and getResource can load it
            // again.
            override fun entryRemoved(
                evicted: Boolean,
                key: String,
                oldValue: Array<ByteArray>,
                newValue: Array<ByteArray>?
            ) {

            }
        }

        // 构造磁盘缓存
        if (null == diskCapacity || diskCapacity!! <= 0) {
            // 手机端默认缓存大小50M
            diskCapacity = 50 * 1024 * 1024
        }
        // With no path given, files/IAP_MANIFEST under the app's internal files directory is used
        // and created if absent.
        if (TextUtils.isEmpty(diskPath)) {
            // 默认磁盘缓存目录：files/IAP_MANIFEST
            val diskCacheDirectory = File(context.filesDir, "IAP_MANIFEST")
            if (!diskCacheDirectory.exists()) {
                diskCacheDirectory.mkdir()
            }
            diskPath = diskCacheDirectory.absolutePath
        }
        try {
            // The value count 2 matches the two streams, indexes 0 and 1, used in saveResource and
            // getResource.
            diskLruCache = DiskLruCache.open(File(diskPath!!), 1, 2, diskCapacity!!.toLong())
        } catch (throwable: Throwable) {
            Logger.e(tag, "init error", throwable)
        }
    }

    fun getMemoryCapacity(): Int {
        return memoryCache.maxSize()
    }

    fun getDiskCapacity(): Long {
        return diskLruCache.maxSize()
    }

    fun getCurrentMemoryUsage(): Int {
        return memoryCache.size()
    }

    fun getCurrentDiskUsage(): Long {
        return diskLruCache.size()
    }

    fun getManifestVersionByUrl(mainDocUrl: String): String? {
        // 去除query和fragment后匹配
        var urlWithoutQuery = mainDocUrl
        try {
            urlWithoutQuery = Uri.parse(mainDocUrl).buildUpon().query(null).fragment(null).build().toString()
        } catch (throwable: Throwable) {
            Logger.e("StringUtil", "acquireUrlWithoutQuery error", throwable)
        }
        return urlManifestVersions[urlWithoutQuery]
    }

    /**
     * 更新内存缓存规格容量大小
     */
    override fun updateMemoryCacheCapacity(cacheMemoryCapacity: Int?) {
        // Null or non-positive values are ignored. LruCache.resize evicts least-recently-used
        // entries right away if current usage exceeds the new size.
        if (null != cacheMemoryCapacity && cacheMemoryCapacity > 0) {
            memoryCache.resize(cacheMemoryCapacity)
        }
    }

    /**
     * 更新磁盘缓存规格容量大小
     */
    override fun updateDiskCacheCapacity(cacheDiskCapacity: Int?) {
        // Same rule as the memory variant: null or non-positive sizes leave the disk limit
        // unchanged.
        if (null != cacheDiskCapacity && cacheDiskCapacity > 0) {
            diskLruCache.setMaxSize(cacheDiskCapacity.toLong())
        }
    }

    /**
     * Restores both indexes, replacing their contents only when a stored value exists. If JSON
     * parsing fails partway, the version map stays cleared or partly filled and the error is
     * logged.
     */
    override fun setup(mainDocumentTypes: List<String>?) {
        if (null != mainDocumentTypes) {
            this.mainDocumentTypes = mainDocumentTypes
        }
        try {
            // The set returned by getStringSet must not be modified, so it is copied into the
            // list.
            val cacheUrlList = sharedPreferences.getStringSet("manifest_cached_resource_urls", null)
            if (null != cacheUrlList) {
                cachedResourceUrls.clear()
                cachedResourceUrls.addAll(cacheUrlList)
            }
            val manifestVersionMapForUrlsObjectString =
                sharedPreferences.getString("manifest_url_version_map", null)
            if (null != manifestVersionMapForUrlsObjectString) {
                urlManifestVersions.clear()
                val manifestVersionMapForUrls = JSONObject(manifestVersionMapForUrlsObjectString)
                val iterator = manifestVersionMapForUrls.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val version = manifestVersionMapForUrls.getString(key)
                    urlManifestVersions[key] = version
                }
            }
        } catch (throwable: Throwable) {
            Logger.e(tag, "setupH5Quick error", throwable)
        }
    }

    override fun getResource(url: String?): WebResourceResponse? {
        return getResource(url, false)
    }

    /**
     * Setting skipCacheExpiredCheck to true serves entries regardless of Cache-Control and Date. A
     * memory hit that is expired or unreadable falls through to disk instead of returning null.
     */
    override fun getResource(url: String?, skipCacheExpiredCheck: Boolean): WebResourceResponse? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        // 主文档链接去除query，直接作为缓存匹配
        var cacheUrl = url
        // Only main documents lose query and fragment; for other resources "a.js?v=1" and
        // "a.js?v=2" are separate entries.
        if (isMainDocumentType(url)) {
            try {
                cacheUrl = Uri.parse(url).buildUpon().query(null).fragment(null).build().toString()
            } catch (throwable: Throwable) {
                Logger.e("StringUtil", "acquireUrlWithoutQuery error", throwable)
            }
        }
        // 首先从内存中获取
        val resourceContentArray = memoryCache.get(cacheUrl)
        if (resourceContentArray != null) {
            val bytes = resourceContentArray[0]
            val metaResource = resourceContentArray[1]
            // Metadata is deserialized again on every memory hit; only the raw bytes are kept in
            // memory.
            val metaInResource: CachedResponse? = FileUtil.readSerializable(
                ByteArrayInputStream(metaResource)
            ) as CachedResponse?
            if (null != metaInResource && (skipCacheExpiredCheck || !isCacheExpired(
                    cacheUrl,
                    metaInResource.headers
                ))
            ) {
                // This is outside any try block, so a null statusCode or reasonPhrase throws to
                // the caller.
                return WebResourceResponse(
                    metaInResource.mimeType,
                    metaInResource.contentEncoding,
                    metaInResource.statusCode!!,
                    metaInResource.reasonPhrase!!,
                    metaInResource.headers,
                    ByteArrayInputStream(bytes)
                )
            }
        }
        // 从本地磁盘获取
        val md5Url = FileUtil.md5(cacheUrl)
        Logger.d(tag, "start getResource from cache, url = $cacheUrl, mapping to urlKey = $md5Url")
        var result: WebResourceResponse? = null
        try {
            // A disk miss returns here, before the cleanup below, so the URL stays in the indexes.
            val snapshot = diskLruCache[md5Url] ?: return null
            val inputStreams = snapshot.inputStreams
            val inputStreamResource = inputStreams[0]
            val inputStreamMetaInResource = inputStreams[1]
            val bytesResource = FileUtil.readBytes(inputStreamResource, false)
            val bytesMetaInResource = FileUtil.readBytes(inputStreamMetaInResource, false)
            val metaInResource: CachedResponse? = FileUtil.readSerializable(
                ByteArrayInputStream(bytesMetaInResource)
            ) as CachedResponse?
            if (bytesResource != null && bytesResource.isNotEmpty() && bytesMetaInResource != null && bytesMetaInResource.isNotEmpty() && metaInResource != null && (skipCacheExpiredCheck || !isCacheExpired(
                    cacheUrl,
                    metaInResource.headers
                ))
            ) {
                val cacheItemBytes = arrayOf(bytesResource, bytesMetaInResource)
                // Copies the disk hit into memory, so the next lookup skips disk reads and
                // deserialization of the stored bytes.
                memoryCache.put(cacheUrl, cacheItemBytes)
                result = WebResourceResponse(
                    metaInResource.mimeType,
                    metaInResource.contentEncoding,
                    metaInResource.statusCode!!,
                    metaInResource.reasonPhrase!!,
                    metaInResource.headers,
                    ByteArrayInputStream(bytesResource)
                )
            }
        } catch (throwable: Throwable) {
            Logger.e(tag, "getResource error", throwable)
        }
        // This runs when the entry is empty, unreadable or expired, or when an exception was
        // caught. It drops url as passed, query included, from the indexes and persists them; the
        // memory and disk entries are left in place.
        if (result == null) {
            removeFromCaches(url)
            syncSharedPreferenceCurrentResourceUrls()
        }
        return result
    }

    /**
     * Matching is a plain substring test on the URL without query and fragment, so ".html" also
     * matches "/a.html/b.js". A null url makes parsing throw, which is logged, and the null check
     * then yields false.
     */
    override fun isMainDocumentType(url: String?): Boolean {
        // 对于跳转至主文档链接去除query规则匹配
        var acquireUrlWithoutQuery = url
        try {
            acquireUrlWithoutQuery = Uri.parse(url).buildUpon().query(null).fragment(null).build().toString()
        } catch (throwable: Throwable) {
            Logger.e("StringUtil", "acquireUrlWithoutQuery error", throwable)
        }
        for (type in mainDocumentTypes) {
            if (acquireUrlWithoutQuery != null && acquireUrlWithoutQuery.contains(type)) {
                return true
            }
        }
        return false
    }

    /**
     * Looks up the version under mainDocHtmlUrl exactly as given, without stripping. Returns true
     * only when the requested version is non-empty, equals the stored one, and getResource still
     * finds the document. That getResource call may itself drop index entries on a failed read.
     */
    override fun isMainDocumentExistSame(
        needDownloadManifestVersion: String,
        mainDocHtmlUrl: String
    ): Boolean {
        val existedManifestVersion = urlManifestVersions[mainDocHtmlUrl]
        val isMainDocResourceExist = (getResource(mainDocHtmlUrl) != null)
        Logger.d(tag, "isMainDocumentExistSame," +
                "existedManifestVersion: $existedManifestVersion,needDownloadManifestVersion: $needDownloadManifestVersion,isMainDocResourceExist: $isMainDocResourceExist")
        // A version saved as "" or never saved cannot match, because the requested version must be
        // non-empty.
        return (needDownloadManifestVersion.isNotEmpty()
                && (existedManifestVersion == needDownloadManifestVersion)
                && isMainDocResourceExist)
    }

    override fun removeResource(resourceType: ResourceType) {
        // Iterates over a copy because removeResource(url) removes entries from cachedResourceUrls
        // during the loop.
        val existCachedResourceUrls = cachedResourceUrls.toList()
        for (url in existCachedResourceUrls) {
            val shouldRemoved = when (resourceType) {
                // Main-document matching goes through ResourceManager.instance.resourceCache
                // rather than this object, so that cache's type list decides.
                ResourceType.MAIN_DOC -> {
                    // 按主文档类型匹配
                    ResourceManager.instance.resourceCache.isMainDocumentType(url)
                }
                ResourceType.WEB_ASSETS -> {
                    // 按Web资源类型匹配
                    ResourceTypeResolver.isWebAssets(url)
                }
                else -> {
                    // 其他类型不删除
                    false
                }
            }
            if (shouldRemoved) {
                removeResource(url)
                Logger.d(tag, "remove resource, url: $url, type: $resourceType, removed.")
            } else {
                Logger.d(tag, "remove resource, url: $url, type: $resourceType, ignore.")
            }
        }
        // Persists the indexes once after the loop; the per-URL removals do not persist them.
        syncSharedPreferenceCurrentResourceUrls()
    }

    /**
     * Synchronized on this instance, the same lock as saveResource and removeAllResources. It does
     * not persist the indexes, so callers sync afterwards. The memory key is url as given, so a
     * main-document entry stored under a stripped key is removed only when url is already
     * stripped.
     */
    @Synchronized
    override fun removeResource(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // 从内存中删除
        memoryCache.remove(url)
        val md5Url = FileUtil.md5(url)
        try {
            val result = diskLruCache.remove(md5Url)
            Logger.d(
                tag,
                "removeResource delete local resource success: $result, url: $url, mapping to urlKey = $md5Url"
            )
            // Index entries are dropped only when the disk removal does not throw.
            removeFromCaches(url)
        } catch (throwable: Throwable) {
            Logger.e(tag, "removeResource error", throwable)
        }
    }

    /**
     * Removes one matching entry from the URL list, plus the version mapping when the URL is a
     * main document.
     */
    private fun removeFromCaches(url: String?) {
        cachedResourceUrls.remove(url)
        if (isMainDocumentType(url)) {
            urlManifestVersions.remove(url)
        }
    }

    @Synchronized
    override fun removeAllResources() {
        // 清理内存中所有资源
        memoryCache.evictAll()
        // 清理本地所有资源
        try {
            // Deletes the cache directory's contents directly rather than entry by entry, then
            // clears both indexes. Clearing the editor wipes every key in this preferences file.
            DiskLruCacheUtils.deleteContents(diskLruCache.directory)
            cachedResourceUrls.clear()
            urlManifestVersions.clear()
            val sharedEditor = sharedPreferences.edit()
            sharedEditor.clear()
            sharedEditor.apply()
            Logger.d(tag, "removeAllResources, delete all local resource finish")
        } catch (throwable: Throwable) {
            Logger.e(tag, "removeAllResources error", throwable)
        }
    }

    override fun saveResource(
        url: String,
        resource: WebResourceResponse?,
        manifestVersion: String?
    ) {
        // The URL is indexed even when saveResource returns early on an empty body or failed
        // serialization. Neither index is persisted here; a later
        // syncSharedPreferenceCurrentResourceUrls is needed.
        saveResource(url, resource)
        cachedResourceUrls.add(url)
        if (isMainDocumentType(url)) {
            // A null version is stored as "", which isMainDocumentExistSame never treats as a
            // match.
            urlManifestVersions[url] = (manifestVersion ?: "")
        }
        Logger.d(tag, "saveResource, url: $url, manifestVersion: $manifestVersion")
    }

    /**
     * The body stream is consumed by readBytes, so the caller's WebResourceResponse data cannot be
     * read again afterwards.
     */
    @Synchronized
    override fun saveResource(url: String?, resource: WebResourceResponse?) {
        if (TextUtils.isEmpty(url) || resource == null) {
            return
        }
        val resourceBytes = FileUtil.readBytes(resource.data, true)
        val metaInResource = CachedResponse(
            resource.mimeType,
            resource.encoding,
            resource.responseHeaders,
            resource.statusCode,
            resource.reasonPhrase
        )

        // Metadata is stored with Java serialization, and getResource reads it back through
        // FileUtil.readSerializable.
        var metaBytes: ByteArray? = null
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(metaInResource)
            metaBytes = byteArrayOutputStream.toByteArray()
            try {
                byteArrayOutputStream.close()
            } catch (closeException: IOException) {
                Logger.w("FileUtil", "Take it easy, just cannot close stream:${closeException.message}")
            }
            try {
                objectOutputStream.close()
            } catch (closeException: IOException) {
                Logger.w("FileUtil", "Take it easy, just cannot close stream:${closeException.message}")
            }
        } catch (ioException: IOException) {
            Logger.e("FileUtil", "object2Byte error, error = $ioException")
        }

        // Nothing is cached in either tier when the body is empty or the metadata could not be
        // serialized.
        if (resourceBytes == null || resourceBytes.isEmpty() || metaBytes == null || metaBytes.isEmpty()) {
            return
        }
        val cacheItemBytes = arrayOf(resourceBytes, metaBytes)
        // Memory is written before disk, so a failed disk write still leaves the memory entry in
        // place.
        memoryCache.put(url, cacheItemBytes)
        try {
            val md5Url = FileUtil.md5(url)

            val editor = diskLruCache.edit(md5Url, -1L)
            val outputStreamResource = editor.newOutputStream(0)
            outputStreamResource.write(resourceBytes)

            val outputStreamMetaInResponse = editor.newOutputStream(1)
            outputStreamMetaInResponse.write(metaBytes)

            // When the editor already reports committed, the edit is completed as failed and the
            // key is removed; otherwise it is completed as successful.
            if (editor.committed) {
                diskLruCache.completeEdit(editor, false)

                // 验证写入完备性，不完整写入删除已写入的缓存
                diskLruCache.remove(editor.entry.key)
            } else {
                diskLruCache.completeEdit(editor, true)
            }
        } catch (throwable: Throwable) {
            Logger.e(tag, "saveResource error", throwable)
        }
    }

    /**
     * 判断缓存是否过期
     *
     * @return:
     * 缓存过期，true
     * 缓存未过期，false
     */
    private fun isCacheExpired(url: String?, storedHeader: Map<String, String>?): Boolean {
        // Main documents never expire here; whether they are current is decided through manifest
        // versions instead.
        if (isMainDocumentType(url)) {
            // 主文档不能使用max-age来判断
            return false
        }
        // Missing headers count as expired.
        if (storedHeader == null) return true
        // Keys are lowercased so "Cache-Control" and "cache-control" both match; if two keys
        // differ only by case, the later one in iteration order wins.
        val headers: MutableMap<String, String> = LinkedHashMap(storedHeader.size)
        for ((key, value) in storedHeader) {
            headers[key.lowercase()] = value
        }
        val cacheControlArray = headers["cache-control"]
        val ifModifiedSinceArray = headers["date"]
        try {
            var storageTime: Long? = null
            if (null != ifModifiedSinceArray) {
                // Parses the HTTP date form such as "Wed, 21 Oct 2015 07:28:00 GMT". Locale.US
                // ensures English day and month names parse on any device.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val dateStored = format.parse(ifModifiedSinceArray)
                storageTime = dateStored?.time
            }
            // Only the first max-age is used, so "public, max-age=600" yields 600.
            val pattern = Pattern.compile("max-age=(\\d+)")
            var matcher: Matcher? = null
            if (cacheControlArray != null) {
                matcher = pattern.matcher(cacheControlArray)
            }
            if (storageTime != null && matcher != null && matcher.find()) {
                val maxAgeInSecond = matcher.group().replace("max-age=", "").toLong()
                val currentTime = System.currentTimeMillis()
                // The base time is the response's Date header, not the time of saving. With
                // max-age 600, the entry expires 600000 ms after that date, so at date + 700000 ms
                // isExpired is true.
                val isExpired = storageTime + maxAgeInSecond * 1000 < currentTime
                Logger.d(
                    tag,
                    "isCacheResourceExpired, url: $url, isExpired: $isExpired, maxAge in ms: ${maxAgeInSecond * 1000}, storageTime: $storageTime, currentTime: $currentTime"
                )
                return isExpired
            }
        } catch (throwable: Throwable) {
            Logger.e(tag, "isCacheResourceExpired error", throwable)
        }
        // Reached when Date or max-age is missing or parsing threw. Such non-main resources are
        // treated as expired unless the caller skips the check.
        return true
    }

    /**
     * Writes full snapshots of both indexes, overwriting the stored values, with two separate
     * asynchronous apply() calls.
     */
    override fun syncSharedPreferenceCurrentResourceUrls() {
        try {
            val sharedEditor = sharedPreferences.edit()
            sharedEditor.putStringSet("manifest_cached_resource_urls", cachedResourceUrls.toSet())
            sharedEditor.apply()
            val manifestVersionMapForUrls = JSONObject(urlManifestVersions.toMap())
            val versionSharedEditor = sharedPreferences.edit()
            versionSharedEditor.putString(
                "manifest_url_version_map",
                manifestVersionMapForUrls.toString()
            )
            versionSharedEditor.apply()
        } catch (throwable: Throwable) {
            Logger.e(tag, "saveManifestVersionMapForUrls error", throwable)
        }
    }

    companion object

}
