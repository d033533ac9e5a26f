// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.api.log

class GriverH5NGCacheRecord(var cacheEnable: Boolean, var requestNumber: Int, var cacheUsedNumber: Int)
