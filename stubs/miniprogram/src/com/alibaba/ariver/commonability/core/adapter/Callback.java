// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.adapter;

import com.alibaba.fastjson.JSONObject;

/** Receives a sensor reading (or null) with a code: 1 or 0 a reading, negative an error. */
public interface Callback {
    void onTrigger(JSONObject data, int code);
}
