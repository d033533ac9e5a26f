package com.alipay.iapminiprogram.griverh5ng.api.manifest

/**
 *  Web容器缓存的设置，用于调整缓存的区域
 */
class GriverH5NGCacheSetting(
    var memoryCapacity: Int? = null,// 配置缓存在内存的上限大小
    var diskCapacity: Int? = null,// 配置缓存在磁盘的上限大小
    var diskPath: String? = null// 磁盘缓存的路径
)
