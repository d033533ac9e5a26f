package com.dorvoria.mobilewallet;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map engine that a phone's Google Play services app lends to the Maps library
 * (Robolectric has none, so a map fragment never becomes ready): a GoogleMap that draws nothing
 * and answers every call, and keeps the names of the calls made on it.
 */
public final class MapEngine implements InvocationHandler {
    public static final List<String> calls = new ArrayList<>();

    public static GoogleMap map() {
        BitmapDescriptorFactory.zza(engine(zzi.class));
        CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate.class));
        return new GoogleMap(engine(IGoogleMapDelegate.class));
    }

    static <T> T engine(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new MapEngine()));
    }

    @Override
    public Object invoke(Object self, Method m, Object[] args) {
        switch (m.getName()) {
            case "equals": return self == args[0];
            case "hashCode": return System.identityHashCode(self);
            case "toString": return "map engine";
            default: break;
        }
        calls.add(m.getDeclaringClass().getSimpleName() + "." + m.getName());
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r.isInterface() && !r.getName().startsWith("android.os")) return engine(r);
        return null;
    }
}
