// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.jsapi.logging;

/** Keys of the performance records. */
public final class RVPerformanceModel {
    public static final String LOAD_PAGE_RESOURCE_TRACK_KEY = "loadPageResource";
    public static final String LOAD_PAGE_RESOURCE_FAILED_TRACK_KEY = "loadPageResourceFailed";
}
