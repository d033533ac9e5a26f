// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.model.app;

import com.alibaba.fastjson.JSONObject;

public class MiniProgramAppModel {
    public String appId;
    public String appVersion;
    public String embeddedUrl;
    public JSONObject extendInfos;
    private MiniProgramPermissionModel permissionModel;

    public MiniProgramPermissionModel getPermissionModel() { return permissionModel; }
}
