// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.network;

import com.alibaba.griver.api.common.network.HttpRequest;
import com.alibaba.griver.api.common.network.HttpResponse;
import com.alibaba.griver.api.common.network.UploadRequest;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Sends a request over HttpURLConnection; an upload streams head, file and end as the body. */
public final class GriverTransport {
    public static HttpResponse request(HttpRequest request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        c.setRequestMethod(request.getMethod());
        c.setConnectTimeout(request.getTimeout());
        c.setReadTimeout(request.getTimeout());
        if (request.getHeaders() != null) for (Map.Entry<String, String> h : request.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        UploadRequest up = request.getUploadRequest();
        if (up != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                if (up.getHeaders() != null) out.write(up.getHeaders());
                if (up.getInputStream() != null) {
                    byte[] buf = new byte[8192];
                    int n;
                    InputStream in = up.getInputStream();
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                if (up.getEnds() != null) out.write(up.getEnds());
            }
        }
        int code = c.getResponseCode();
        return new HttpResponse(code, code < 400 ? c.getInputStream() : c.getErrorStream());
    }
}
