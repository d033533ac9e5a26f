// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    public static final class Builder {
        private final Map<String, String> map = new HashMap<>();

        public Builder map(String key, String value) { map.put(key, value); return this; }
        public Map<String, String> build() { return map; }
    }
}
