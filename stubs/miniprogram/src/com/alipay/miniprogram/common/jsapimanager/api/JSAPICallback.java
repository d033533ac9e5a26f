// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.jsapimanager.api;

import com.alibaba.fastjson.JSONObject;

public interface JSAPICallback {
    void fail(int error, String errorMessage);
    void success(JSONObject result);
}
