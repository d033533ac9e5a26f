// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

import com.alibaba.ariver.app.api.App;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One report manager per running app (by its start token). */
public final class GRVAppInspectManager {
    private static final Map<Long, GRVInspectManager> MANAGERS = new ConcurrentHashMap<>();

    public static GRVInspectManager getManager(App app) {
        long token = app == null ? 0L : app.getStartToken();
        GRVInspectManager m = MANAGERS.get(token);
        if (m == null) {
            m = new GRVInspectManager();
            MANAGERS.put(token, m);
        }
        return m;
    }
}
