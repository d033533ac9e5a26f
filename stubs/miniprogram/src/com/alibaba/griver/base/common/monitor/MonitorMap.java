// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.monitor;

import com.alibaba.ariver.app.api.App;
import java.util.HashMap;

/** The fields of one monitor record. */
public final class MonitorMap extends HashMap<String, String> {
    public static final class Builder {
        private final MonitorMap map = new MonitorMap();

        public Builder append(String key, String value) { map.put(key, value); return this; }
        public Builder cost(String cost) { return append("cost", cost); }
        public Builder message(String message) { return append("message", message); }
        public Builder appId(String appId) { return append("appId", appId); }
        public Builder version(App app) { return append("version", app == null ? null : app.getAppVersion()); }
        public Builder url(String url) { return append("url", url); }
        public Builder requestUrl(String url) { return append("requestUrl", url); }
        public Builder pageUrl(String url) { return append("pageUrl", url); }
        public Builder code(String code) { return append("code", code); }
        public Builder workerType(String type) { return append("workerType", type); }
        /** The app type is looked up later, off the caller's thread; the stand-in records only the wish. */
        public Builder needAsynAppType(boolean need) { return append("needAsynAppType", String.valueOf(need)); }
        public MonitorMap build() { return map; }
    }
}
