// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.proxy;

import java.util.Map;

/** The host's event log. */
public interface LogEventProxy {
    void logEvent(String eventId, Map<String, String> params);
}
