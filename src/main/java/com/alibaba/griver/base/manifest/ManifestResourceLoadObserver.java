/*
 * A preload observer bound to one appId that reports each finished resource load as a
 * "manifest_resource_preload_complete" monitor event; the start, error and finish callbacks do
 * nothing. MpManifestPreloadManager registers one per configured app during SDK-init preload.
 */
package com.alibaba.griver.base.manifest;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.base.common.monitor.GriverMonitor;
import com.alibaba.griver.base.common.utils.MapBuilder;
import com.alibaba.griver.base.manifest.utils.LogFormatUtils;
import com.iap.android.container.resource.manifest.IManifestResourceObserver;
import com.iap.android.container.resource.utils.ResourceType;

public class ManifestResourceLoadObserver implements IManifestResourceObserver {
    public final String appId;

    public ManifestResourceLoadObserver(String appId) {
        this.appId = appId;
    }

    @Override
    public void onLoadStart(String resourceUrl) {

    }

    @Override
    public void onEachLoadComplete(String resourceUrl, ResourceType resourceType, CompleteType completeType) {
        // The event carries the appId plus the encoded JSON from buildLogContent.
        GriverMonitor.event(
                "manifest_resource_preload_complete",
                "GriverAppContainer",
                new MapBuilder.Builder().map("appId", appId).map(
                        "content",
                        buildLogContent(resourceUrl, resourceType, completeType)
                ).build()
        );
    }

    @Override
    public void onLoadError(String url, String errorMsg) {
    }

    @Override
    public void onLoadFinish(String url) {

    }

    public final String buildLogContent(String resourceUrl, ResourceType resourceType, CompleteType completeType) {
        // resourceType and completeType must be non-null because getValue is called on them, while
        // resourceUrl is stored as given. The resulting JSON is encoded for use as a log
        // extra-parameter value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resourceUrl", resourceUrl);
        jsonObject.put("resourceType", resourceType.getValue());
        jsonObject.put("completeType", completeType.getValue());
        return LogFormatUtils.encodeLogExtraParamValue(jsonObject.toString());
    }
}
