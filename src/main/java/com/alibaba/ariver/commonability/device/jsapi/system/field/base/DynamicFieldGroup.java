/*
 * Base for groups whose values are recomputed on every query: getFieldValues allocates a fresh
 * HashMap, hands it to the subclass's putFieldValues and returns whatever was added.
 */
package com.alibaba.ariver.commonability.device.jsapi.system.field.base;

import android.content.Context;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fields of different values yet in one query.
 */
public abstract class DynamicFieldGroup implements FieldGroup {
    @Override
    public Map<String, Object> getFieldValues(Context context, App app, List<String> fields) {
        Map<String, Object> out = new HashMap<>();
        putFieldValues(context, app, fields, out);
        return out;
    }
}
