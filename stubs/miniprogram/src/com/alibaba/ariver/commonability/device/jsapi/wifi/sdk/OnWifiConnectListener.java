// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk;

public interface OnWifiConnectListener {
    void onConnectSuccess();
    void onConnectFailed(int errorCode);
}
