/*
 * Models an offline package manifest parsed from JSON. It holds a version, an optional
 * offlineResources block with sync and async resource lists plus a cacheControl string, and
 * optional linkPages. parse returns null only when the text is not a JSON object. Every other
 * field is read leniently, so missing keys leave nulls or empty strings rather than failing.
 */
package com.iap.android.container.resource.manifest2

import org.json.JSONException
import org.json.JSONObject

class OfflineManifest {
    class OfflineResources {
        var syncResources: MutableList<String>? = null
        var asyncResources: MutableList<String>? = null
        var cacheControl: String? = null
    }

    var version: String? = null
    var offlineResources: OfflineResources? = null
    var linkPages: MutableList<String>? = null

    companion object ManifestParser {
        fun parse(manifestConfig: String): OfflineManifest? {
            val manifestJson: JSONObject
            manifestJson = try {
                JSONObject(manifestConfig)
            } catch (e: JSONException) {
                return null
            }
            val offlineManifest = OfflineManifest()
            // optString yields an empty string, not null, when version is missing.
            offlineManifest.version = manifestJson.optString("version")
            // When the key exists but is not an object, offlineResourcesJSON is null, and an
            // OfflineResources with all fields null is still attached.
            if (manifestJson.has("offlineResources")) {
                val offlineResourcesJSON = manifestJson.optJSONObject("offlineResources")
                val offlineResources = OfflineResources()
                offlineResources.cacheControl = offlineResourcesJSON?.optString("cacheControl")
                val syncResources = offlineResourcesJSON?.optJSONArray("sync")
                // An absent or empty array leaves the list null rather than empty. Non-string
                // entries are kept in their string form through optString.
                if (syncResources != null && syncResources.length() > 0) {
                    val tmpSyncResources: MutableList<String> = ArrayList()
                    for (i in 0 until syncResources.length()) {
                        tmpSyncResources.add(syncResources.optString(i))
                    }
                    offlineResources.syncResources = tmpSyncResources
                }
                val asyncResources = offlineResourcesJSON?.optJSONArray("async")
                if (asyncResources != null && asyncResources.length() > 0) {
                    val tmpAsyncResources: MutableList<String> = ArrayList()
                    for (i in 0 until asyncResources.length()) {
                        tmpAsyncResources.add(asyncResources.optString(i))
                    }
                    offlineResources.asyncResources = tmpAsyncResources
                }
                offlineManifest.offlineResources = offlineResources
            }
            // linkPages follows the same rule: when it is absent or empty, the list stays null.
            val linkPages = manifestJson.optJSONArray("linkPages")
            if (linkPages != null && linkPages.length() > 0) {
                val linkPagesList: MutableList<String> = ArrayList()
                for (i in 0 until linkPages.length()) {
                    linkPagesList.add(linkPages.optString(i))
                }
                offlineManifest.linkPages = linkPagesList
            }
            return offlineManifest
        }
    }
}
