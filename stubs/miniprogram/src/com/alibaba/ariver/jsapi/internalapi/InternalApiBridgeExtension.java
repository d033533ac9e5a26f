// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.jsapi.internalapi;

import java.util.Collections;
import java.util.List;

/** The container's internal APIs that a page may reach through "internalAPI". */
public final class InternalApiBridgeExtension {
    public static final List<String> API_INIT_LIST = Collections.emptyList();
}
