/*
 * Computes a subclass's field values once and serves copies of them from a per-instance cache.
 * putFieldValues either bypasses the cache under a config switch or fills mValues on first use.
 * reuseField then copies the requested subset into the caller's map, and getFieldValues only wraps
 * that in a new map.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

import android.content.Context;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * same field names with same values in one class query.
 */
public abstract class StaticFieldGroup implements FieldGroup {

    /**
     * In this class it is replaced as a whole rather than filled in place, so volatile readers see
     * either the empty starting object or a complete result.
     */
    private volatile JSONObject mValues = new JSONObject();

    public JSONObject fieldValues() {
        return mValues;
    }

    @Override
    public Map<String, Object> getFieldValues(Context context, App app, List<String> fields) {
        Map<String, Object> out = new HashMap<>();
        putFieldValues(context, app, fields, out);
        return out;
    }

    @Override
    public void putFieldValues(Context context, App app, List<String> fields, Map<String, Object> out) {
        // With this switch on, values are recomputed into out on every call and the requested
        // field list is ignored.
        if (ConfigService.getBoolean("ta_system_info_static_filed", false)) {
            putStaticValues(context, app, out);
            return;
        }

        if (!fieldValues().isEmpty()) {
            reuseField(fields, out);
            return;
        }
        // Double-checked: a thread that waited here finds the cache filled and skips recomputing.
        // An empty result leaves the cache empty, so the next call computes again.
        synchronized (this) {
            if (fieldValues().isEmpty()) {
                JSONObject cachedValues = new JSONObject();
                putStaticValues(context, app, cachedValues);
                mValues = cachedValues;
            }
            reuseField(fields, out);
        }
    }

    /**
     * A null or empty list copies every cached value. Otherwise only names that are both
     * advertised and requested are copied, and only if cached: names {a, b} with fields [b, c]
     * yield just b.
     */
    public void reuseField(List<String> fields, Map<String, Object> out) {
        if (fields == null || fields.isEmpty()) {
            out.putAll(fieldValues());
            return;
        }
        Set<String> flags = getFieldNames();
        List<String> realFields = new ArrayList<>();
        for (String flag : flags) {
            if (!fields.contains(flag)) {
                continue;
            }
            realFields.add(flag);
        }
        if (realFields.isEmpty()){
            return;
        }
        for (String realField : realFields) {
            JSONObject cachedFields = fieldValues();
            if (cachedFields != null && cachedFields.containsKey(realField)) {
                out.put(realField, cachedFields.get(realField));
            }
        }
    }

    public abstract void putStaticValues(Context context, App app, Map<String, Object> out);
}
