// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;
import java.lang.reflect.Proxy;

/**
 * Calls an extension point on a node. This host registers no extensions, so the created point
 * answers every call with the default value given (or false, 0, null); a nullable point is null.
 */
public final class ExtensionPoint<T> {
    private final Class<T> type;
    private Object defaultValue;
    private boolean nullable;

    private ExtensionPoint(Class<T> type) { this.type = type; }

    public static <T> ExtensionPoint<T> as(Class<T> type) { return new ExtensionPoint<>(type); }

    public ExtensionPoint<T> node(Node node) { return this; }

    public ExtensionPoint<T> nullable() {
        nullable = true;
        return this;
    }

    /** How the answers of several extensions merge; this host registers none, so it is not asked. */
    public ExtensionPoint<T> resolve(com.alibaba.ariver.kernel.api.extension.resolver.ResultResolver<?> resolver) { return this; }

    public ExtensionPoint<T> defaultValue(Object value) {
        defaultValue = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T create() {
        if (nullable) return null;
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Class<?> r = m.getReturnType();
            if (defaultValue != null && (r.isInstance(defaultValue) || (r == boolean.class && defaultValue instanceof Boolean))) return defaultValue;
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == short.class || r == byte.class) return r == long.class ? (Object) 0L : (Object) 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return null;
        });
    }
}
