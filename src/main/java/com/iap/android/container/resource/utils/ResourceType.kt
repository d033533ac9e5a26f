/*
 * Resource categories, each carrying a fixed camel-case string value.
 */
package com.iap.android.container.resource.utils

enum class ResourceType(val value: String) {
    MAIN_DOC("mainDoc"),
    WEB_ASSETS("webAssets"),
    MANIFEST("manifest"),
    UNKNOWN("unknown")
}
