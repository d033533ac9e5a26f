// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.jsapimanager.api;

import android.content.Context;

public abstract class JSAPIContext {
    public Context context;
    public String currentUrl;
}
