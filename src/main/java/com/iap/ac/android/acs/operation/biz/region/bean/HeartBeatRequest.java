/*
 * RPC request payload bundling an appId, a MenuExtraInfoVO of menu ids, an UploadRecentlyUsedVO of
 * startup parameters and a list of action-type strings.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

import java.util.List;

public class HeartBeatRequest extends BaseRpcRequest {
    public String appId;
    public MenuExtraInfoVO menuExtraInfoVO;
    public UploadRecentlyUsedVO uploadRecentlyUsedVO;
    public List<String> actionTypeList;

}
