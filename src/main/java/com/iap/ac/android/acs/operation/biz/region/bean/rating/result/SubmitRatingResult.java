/*
 * RPC result whose only field is a list of rating id strings.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

import java.util.List;

public class SubmitRatingResult extends BaseRpcResult {
    public List<String> ratingIds;
}
