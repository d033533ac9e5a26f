// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.atomic.AtomicLong;

/** A JS API call from a page or worker: its name, parameters, id and render; its call mode is "sync" or "async". */
public class NativeCallContext {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final String callMode;
    private String name;
    private JSONObject params;
    private String id;
    private Render render;
    private Node node;
    private String originalData;
    private JSONObject originalJsonData;
    private String callUrl;
    private String source;

    public NativeCallContext(String callMode) {
        this.callMode = callMode;
    }

    public String getCallMode() { return callMode; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public JSONObject getParams() { return params; }

    public void setParams(JSONObject params) { this.params = params; }

    public String getId() { return id; }

    public Render getRender() { return render; }

    public static long generateUniqueId() { return NEXT_ID.incrementAndGet(); }

    public static class Builder {
        private final NativeCallContext context = new NativeCallContext("async");

        public Builder name(String name) { context.name = name; return this; }
        public Builder params(JSONObject params) { context.params = params; return this; }
        public Builder node(Node node) { context.node = node; return this; }
        public Builder originalData(String data) { context.originalData = data; return this; }
        public Builder originalJsonData(JSONObject data) { context.originalJsonData = data; return this; }
        public Builder id(String id) { context.id = id; return this; }
        public Builder render(Render render) { context.render = render; return this; }
        public Builder callUrl(String url) { context.callUrl = url; return this; }
        public Builder source(String source) { context.source = source; return this; }
        public NativeCallContext build() { return context; }
    }
}
