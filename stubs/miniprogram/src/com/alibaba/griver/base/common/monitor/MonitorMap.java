// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.monitor;

import java.util.HashMap;
import java.util.Map;

public final class MonitorMap {
    public static final class Builder {
        private final Map<String, String> map = new HashMap<>();

        public Builder append(String key, String value) { map.put(key, value); return this; }
        public Builder cost(String cost) { return append("cost", cost); }
        public Builder message(String message) { return append("message", message); }
        public Map<String, String> build() { return map; }
    }
}
