// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSONObject;

/** A message from native code to a page: an action, a call type and its parameters. */
public class RenderCallContext {
    private final Render target;
    private final String action;
    private final String type;
    private final JSONObject param;

    private RenderCallContext(Builder b) {
        target = b.target;
        action = b.action;
        type = b.type;
        param = b.param;
    }

    public static Builder newBuilder(Render render) { return new Builder(render); }

    public static class Builder {
        private final Render target;
        private String action;
        private String type = "call";
        private JSONObject param;

        public Builder(Render render) { target = render; }

        public Builder action(String action) { this.action = action; return this; }
        public Builder type(String type) { this.type = type; return this; }
        public Builder param(JSONObject param) { this.param = param; return this; }
        public RenderCallContext build() { return new RenderCallContext(this); }
    }
}
