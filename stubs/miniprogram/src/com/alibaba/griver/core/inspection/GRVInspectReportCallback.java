// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

public interface GRVInspectReportCallback {
    void onSuccess();
    void onGetParamFailed(String error, String errorMessage);
    void onUploadImageFailed(String error, String errorMessage);
    void onReportFailed(String error, String errorMessage);
}
