/*
 * Names the resource kinds that preloading may serve, each with its string value.
 */
package com.iap.android.container.resource.manifest.model

enum class RemoteQuickType(val value: String) {
    NONE("none"),
    HTML("html"),
    WEB_ASSETS("webAssets"),
    ALL("all")
}
