/*
 * RPC request payload carrying public sessionId and deviceId strings, both null until set.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class LogoutRequest extends BaseRpcRequest {
    public String sessionId;
    public String deviceId;
}
