// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The extension hub's services, as the host sets them; null when none was set. */
public final class ExtHubProxy {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void set(Class<T> type, T impl) { SERVICES.put(type, impl); }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) { return (T) SERVICES.get(type); }
}
