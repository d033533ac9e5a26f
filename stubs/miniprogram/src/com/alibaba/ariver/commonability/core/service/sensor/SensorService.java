// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import android.content.Context;
import com.alibaba.ariver.commonability.core.adapter.Callback;
import com.alibaba.fastjson.JSONObject;

/** A sensor the page can listen to. */
public abstract class SensorService {
    public abstract void onCreate(String alias, Context context, JSONObject config);
    public abstract void onDestroy();
    public abstract void register(Callback callback);
    public abstract void unregister();
}
