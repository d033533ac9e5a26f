// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.api;

/** What is known of one request of a page: its time, method, URL and answer. */
public class ResourceInfo {
    public final long mStartTime;
    public final String mMethod;
    public String mConnectionId;
    public String mUrl;
    public boolean mIsSureMainDoc;
    public boolean mIsMainDoc;
    public String mMimeType;
    public int mStatusCode;

    public ResourceInfo(long startTime, String method) {
        mStartTime = startTime;
        mMethod = method;
    }
}
