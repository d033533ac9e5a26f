/*
 * RPC result describing an app by id, name, description and icon URL, with overallRating as a
 * string, ratingCount as a long and a myRating flag.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class QueryOverAllRatingResult extends BaseRpcResult {
    public String appId;

    public String appName;

    public String appDesc;

    public String iconUrl;

    public boolean myRating;

    public String overallRating;

    public long ratingCount;
}
