/*
 * Subclass of BaseRpcResult that declares no fields, so any response data is inherited.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class RemoveFavoriteResult extends BaseRpcResult {

}
