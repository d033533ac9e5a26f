/*
 * Contract for a group of named system-info fields: it lists its names, fills values for requested
 * names into a new or given map, primes values through initFields and reports whether it is
 * dynamic.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

import android.content.Context;

import com.alibaba.ariver.app.api.App;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FieldGroup {
    Set<String> getFieldNames();
    Map<String, Object> getFieldValues(Context context, App app, List<String> fields);

    /**
     * Directly put field k-v into the out map.
     */
    void putFieldValues(Context context, App app, List<String> fields, Map<String, Object> out);

    Set<String> initFields(Context context, Map<String, Object> fields);

    boolean isDynamicFields();
}
