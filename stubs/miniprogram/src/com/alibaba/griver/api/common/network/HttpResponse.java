// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.network;

import java.io.InputStream;

public class HttpResponse {
    private final int statusCode;
    private final InputStream inputStream;

    public HttpResponse(int statusCode, InputStream inputStream) {
        this.statusCode = statusCode;
        this.inputStream = inputStream;
    }

    public int getStatusCode() { return statusCode; }
    public InputStream getInputStream() { return inputStream; }
}
