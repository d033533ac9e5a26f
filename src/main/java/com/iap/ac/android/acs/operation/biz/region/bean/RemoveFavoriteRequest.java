/*
 * RPC request payload, a BaseRpcRequest subclass carrying one public appId string.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RemoveFavoriteRequest extends BaseRpcRequest {
    public String appId;
}
