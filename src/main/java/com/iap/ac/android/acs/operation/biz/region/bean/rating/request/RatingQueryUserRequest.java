/*
 * RPC request payload with only pageNum and pageSize paging ints and no appId.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RatingQueryUserRequest extends BaseRpcRequest {
    public int pageNum;

    public int pageSize;
}
