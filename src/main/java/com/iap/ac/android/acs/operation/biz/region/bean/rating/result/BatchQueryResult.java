/*
 * RPC result holding one page of QueryRatingVO entries with its pageNum, pageSize and totalCount;
 * it has exactly the same fields as RatingQueryUserResult.
 */
package com.iap.ac.android.acs.operation.biz.region.bean.rating.result;

import com.iap.ac.android.acs.operation.biz.region.bean.rating.QueryRatingVO;
import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

import java.util.List;

public class BatchQueryResult extends BaseRpcResult {
    public int pageNum;

    public int pageSize;

    public int totalCount;

    public List<QueryRatingVO> queryRatingVOS;
}
