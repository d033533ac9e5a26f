// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLConnection;

/** A resource held in memory; its MIME type comes from its URL's file name. */
public class OfflineResource implements Resource {
    private final String url;
    private final byte[] bytes;

    public OfflineResource(String url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    @Override
    public String getMimeType() {
        String path = url == null ? "" : url.split("[?#]")[0];
        if (path.endsWith(".js")) return "application/javascript";
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "text/plain" : type;
    }

    @Override
    public String getEncoding() { return "UTF-8"; }

    @Override
    public InputStream getStream() { return new ByteArrayInputStream(bytes); }
}
