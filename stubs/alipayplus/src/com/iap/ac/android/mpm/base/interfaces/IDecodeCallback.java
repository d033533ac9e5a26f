// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.iap.ac.android.mpm.base.interfaces;

import com.iap.ac.android.biz.common.model.Result;

public interface IDecodeCallback {
    void showLoading();

    void dismissLoading();

    void onResult(Result result);
}
