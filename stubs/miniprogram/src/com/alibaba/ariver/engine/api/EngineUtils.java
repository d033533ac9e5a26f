// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api;

import android.view.View;
import android.webkit.WebView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class EngineUtils {
    /** Fires a page event: AlipayJSBridge delivers it to the page's listeners of that name. */
    public static void sendToRender(Render render, String event, JSONObject data, Object callback) {
        View v = render == null ? null : render.getView();
        if (v instanceof WebView) {
            ((WebView) v).evaluateJavascript("window.AlipayJSBridge&&AlipayJSBridge.trigger&&AlipayJSBridge.trigger("
                    + JSON.toJSONString(event) + "," + (data == null ? "{}" : data.toJSONString()) + ")", null);
        }
    }

    /** The app's worker; the stand-in host's engines keep none, so null. */
    public static Worker getWorker(RVEngine engine) {
        return null;
    }
}
