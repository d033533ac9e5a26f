// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common.network;

import java.io.InputStream;

/** A multipart body: the form-data head, the file's bytes and the closing boundary. */
public class UploadRequest {
    private byte[] headers;
    private byte[] ends;
    private InputStream inputStream;

    public byte[] getHeaders() { return headers; }
    public void setHeaders(byte[] headers) { this.headers = headers; }
    public byte[] getEnds() { return ends; }
    public void setEnds(byte[] ends) { this.ends = ends; }
    public InputStream getInputStream() { return inputStream; }
    public void setInputStream(InputStream in) { inputStream = in; }
}
