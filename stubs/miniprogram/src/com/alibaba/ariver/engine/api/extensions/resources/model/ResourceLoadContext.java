// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

/** The request of a page resource: its URL and whether it is the page's main document. */
public class ResourceLoadContext {
    public final String originUrl;
    public final boolean isMainDoc;

    private ResourceLoadContext(Builder b) {
        originUrl = b.originUrl;
        isMainDoc = b.isMainDoc;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String originUrl;
        private boolean isMainDoc;

        public Builder originUrl(String url) { originUrl = url; return this; }
        public Builder isMainDoc(boolean main) { isMainDoc = main; return this; }
        public ResourceLoadContext build() { return new ResourceLoadContext(this); }
    }
}
