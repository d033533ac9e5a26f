/*
 * Holds two nullable flags: enable304Cache defaults to false and enableLinkPages to true.
 */
package com.iap.android.container.resource.manifest

data class GlobalConfig(
    /*
    * 是否启用304缓存，默认false
    */
    var enable304Cache: Boolean? = false,

    /*
    * 是否启用链接页面，默认true
    * */
    var enableLinkPages: Boolean? = true,

    )
