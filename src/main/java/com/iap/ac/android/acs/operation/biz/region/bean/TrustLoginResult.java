/*
 * RPC result carrying five session and user strings: sessionId, domainName, clientUserId, userId
 * and sessionIdKey, all public and null unless filled.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class TrustLoginResult extends BaseRpcResult {
    public String sessionId;
    public String domainName;
    public String clientUserId;
    public String userId;
    public String sessionIdKey;
}
