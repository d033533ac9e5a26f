/*
 * Keeps web container contexts in one process-wide map by string key. A key from keyBuild is
 * registered with put, read back with getH5NGWebContainerContext and dropped with remove; entries
 * stay until remove is called. The concurrent map lets these calls come from different threads.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

import java.util.concurrent.ConcurrentHashMap

object H5WebContainerContextManager {
    const val KEY = "KEY"
    private var settingMap: MutableMap<String, GriverH5NGWebContainerContext?> = ConcurrentHashMap()

    fun put(key: String, setting: GriverH5NGWebContainerContext?) {
        settingMap[key] = setting
    }

    fun getH5NGWebContainerContext(key: String): GriverH5NGWebContainerContext? {
        return settingMap[key]
    }

    fun remove(key: String) {
        settingMap.remove(key)
    }

    /**
     * Keys are a fixed prefix plus the current time in milliseconds, so two keys built in the same
     * millisecond are equal and a second put replaces the first entry.
     */
    fun keyBuild(): String {
        val builder: StringBuilder = StringBuilder()
        builder.append("H5WebContainerSettingManager_")
        builder.append(System.currentTimeMillis())
        return builder.toString()
    }


}
