// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The container's service registry. A service that the host did not set comes from its
 * {@link DefaultImpl}; an interface without one gets a no-op answering defaults (false, 0, null),
 * unless the caller asked for null.
 */
public final class RVProxy {
    public static volatile boolean sHasSetupProxy;
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> void set(Class<T> type, T impl) {
        SERVICES.put(type, impl);
        sHasSetupProxy = true;
    }

    public static <T> T get(Class<T> type) { return get(type, false); }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type, boolean nullable) {
        Object impl = SERVICES.get(type);
        if (impl == null) {
            DefaultImpl d = type.getAnnotation(DefaultImpl.class);
            try {
                if (d != null) impl = Class.forName(d.value()).getDeclaredConstructor().newInstance();
            } catch (Exception ignored) {
            }
            if (impl == null && nullable) return null;
            if (impl == null && type.isInterface()) impl = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, m, args) -> {
                        Class<?> r = m.getReturnType();
                        if (r == boolean.class) return false;
                        if (r == int.class || r == short.class || r == byte.class) return 0;
                        if (r == long.class) return 0L;
                        if (r == float.class) return 0f;
                        if (r == double.class) return 0d;
                        if (r == char.class) return (char) 0;
                        if (m.getName().equals("toString")) return type.getName() + "(no-op)";
                        return null;
                    });
            if (impl == null) return null;
            SERVICES.put(type, impl);
        }
        return (T) impl;
    }
}
