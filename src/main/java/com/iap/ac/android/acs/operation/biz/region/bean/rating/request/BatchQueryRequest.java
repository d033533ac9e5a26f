/*
 * RPC request payload with an appId plus pageNum and pageSize ints, which stay zero unless set.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class BatchQueryRequest extends BaseRpcRequest {
    public String appId;

    public int pageNum;

    public int pageSize;
}
