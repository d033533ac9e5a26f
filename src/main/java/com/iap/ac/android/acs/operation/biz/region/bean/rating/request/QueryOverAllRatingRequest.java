/*
 * RPC request payload carrying only the appId string, with no paging fields.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class QueryOverAllRatingRequest extends BaseRpcRequest {
    public String appId;
}
