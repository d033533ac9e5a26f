/*
 * A Proxiable interface for recording runtime errors at app, page, JS API and startup scope. Each
 * method takes a TrackRuntimeCate and an error number. The JS API variant returns a
 * TrackRuntimeBridgeResponse, and all the others return a TrackRuntimeError.
 */
package com.alibaba.ariver.kernel.api.track.runtime;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RuntimeErrorNoProxy extends Proxiable {
    /**
     * The two overloads identify the app either by a Bundle or by an App object.
     */
    TrackRuntimeError recordAppRuntimeError(Bundle bundle, TrackRuntimeCate cate, String errorNo, String errorDescription);

    TrackRuntimeError recordAppRuntimeError(App app, TrackRuntimeCate cate, String errorNo, String description);

    TrackRuntimeError recordPageRuntimeError(Page page, TrackRuntimeCate cate, String errorNo, String errorDescription);

    TrackRuntimeBridgeResponse recordJsApiRuntimeError(Page page, TrackRuntimeCate cate, String apiName,
            TrackRuntimeErrorType errorType, String errorNo, int errorCode);

    TrackRuntimeError recordStartUpError(TrackRuntimeCate cate, String errorNo, String msg);
}
