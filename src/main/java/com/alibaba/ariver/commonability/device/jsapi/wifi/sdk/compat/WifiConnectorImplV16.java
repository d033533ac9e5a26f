/*
 * Keeps the parent's flow of removal, addNetwork, timeout and receiver, but joins through the
 * public enableNetwork(networkId, true) instead of reflection. A true result leaves the outcome to
 * the receiver and timeout. A false result fails at once through the proxy, which also stops the
 * timeout and unregisters the receiver.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.OnWifiConnectListener;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class WifiConnectorImplV16 extends WifiConnectorImplHideApi {

    private final WifiManager mWifiManager;

    private static final String TAG = "WifiConnectorImplV16";

    public WifiConnectorImplV16(Context context) {
        super(context);
        mWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void connect(Context context, int networkId, OnWifiConnectListener listener) {
        // The second argument disables other saved networks, so the system tries this one.
        if (mWifiManager.enableNetwork(networkId, true)) {
            return;
        }
        RVLogger.d(TAG, "enableNetwork network failed");
        listener.onConnectFailed(ERROR_CODE_NETWORK_ID_INVALID);
    }
}
