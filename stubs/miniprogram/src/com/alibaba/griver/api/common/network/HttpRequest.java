// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.network;

import java.util.Map;

public class HttpRequest {
    private String method = "GET";
    private String url;
    private Map<String, String> headers;
    private UploadRequest uploadRequest;
    private int timeout = 30000;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public UploadRequest getUploadRequest() { return uploadRequest; }
    public void setUploadRequest(UploadRequest r) { uploadRequest = r; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
