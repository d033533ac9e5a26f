// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.stagemonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stages of a flow (an app start), with parameters for the report. */
public class GriverStageMonitor {
    protected final Map<String, String> params = new ConcurrentHashMap<>();

    public void addParam(String key, String value) { params.put(key, value); }
}
