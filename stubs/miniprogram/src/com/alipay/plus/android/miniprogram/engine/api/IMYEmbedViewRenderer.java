// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

import android.view.View;
import com.alibaba.fastjson.JSONObject;

/** A mini-program web view that places native views over its page. */
public interface IMYEmbedViewRenderer {
    interface EmbedViewRenderCallback {
        void onRender(String selector, String tag, int left, int top, int width, int height, JSONObject renderData);

        void onError(String errorMessage);
    }

    void tryRenderEmbedView(String selector, EmbedViewRenderCallback callback);

    void addEmbedView(String selector, View view, int width, int height, int top, int left);
}
