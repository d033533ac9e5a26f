// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common;

import com.alipay.miniprogram.common.model.app.MiniProgramAppModel;

/** No mini-program server is configured for this host: every fetch ends with an error code. */
public final class MiniProgramFetch {
    public static final class Response {
        public String errorCode;
        public MiniProgramAppModel data;
    }

    public static Response fetchAppModel(String appId) {
        Response r = new Response();
        r.errorCode = "NO_SERVER";
        return r;
    }
}
