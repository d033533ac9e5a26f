/*
 * Keeps one process-wide GlobalConfig, exposed through globalConfig1. mergeConfig copies only the
 * non-null enable304Cache and enableLinkPages values, so a null in the incoming config keeps the
 * current setting.
 */
package com.iap.android.container.resource.config

import com.iap.android.container.resource.manifest.GlobalConfig

object GlobalConfigHolder {
    private val globalConfig = GlobalConfig()

    val globalConfig1: GlobalConfig
        get() = GlobalConfigHolder.globalConfig

    fun mergeConfig(config: GlobalConfig) {
        val enable304Cache = config.enable304Cache
        globalConfig.enable304Cache = enable304Cache ?: globalConfig.enable304Cache
        val enableLinkPages = config.enableLinkPages
        globalConfig.enableLinkPages = enableLinkPages ?: globalConfig.enableLinkPages
    }

}
