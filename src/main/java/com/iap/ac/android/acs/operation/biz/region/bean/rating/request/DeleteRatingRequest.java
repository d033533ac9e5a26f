/*
 * RPC request payload naming one rating by its appId and ratingId strings.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class DeleteRatingRequest extends BaseRpcRequest {
    public String appId;

    public String ratingId;
}
