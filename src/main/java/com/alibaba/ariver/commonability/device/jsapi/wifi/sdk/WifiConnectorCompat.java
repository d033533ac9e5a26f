/*
 * Chooses a Wi-Fi connection strategy from the platform level and forwards connect and cancel
 * calls to it. The wrapper adds two things of its own. Connect fails at once with
 * ERROR_CODE_WIFI_TURNOFF while Wi-Fi is off, and exceptions thrown by the chosen connector are
 * caught and logged.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat.WifiConnector;
import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat.WifiConnectorImplHideApi;
import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat.WifiConnectorImplV16;
import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat.WifiConnectorImplV29;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class WifiConnectorCompat extends WifiConnector {

    private final WifiManager mWifiManager;

    /**
     * Fixed for the life of this object, so the overlay permission is checked only once, at
     * construction.
     */
    private final WifiConnector mConnectorDelegate;

    private static final String TAG = "WifiConnectorCompat";

    public WifiConnectorCompat(Context context) {
        super(context);
        mWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Below Q the reflective hidden-API path is used, whatever the overlay permission is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mConnectorDelegate = new WifiConnectorImplHideApi(context);
        } else if (Settings.canDrawOverlays(context)){
            //from Q on, the overlay permission decides whether the legacy network api is used
            mConnectorDelegate = new WifiConnectorImplV16(context);
        } else {
            mConnectorDelegate = new WifiConnectorImplV29(context);
        }
    }

    @Override
    public void cancel(Context context) {
        try {
            // Any failure while cancelling is only logged, so callers never see an exception from
            // cancel.
            mConnectorDelegate.cancel(context);
        } catch (Exception e) {
            RVLogger.e(TAG, "disconnect", e);
        }
    }

    @Override
    public void connect(Context context, WifiConfiguration config, final OnWifiConnectListener listener) {
        // Checked before the delegate is touched, so no network is added or requested while Wi-Fi
        // is disabled.
        if (!mWifiManager.isWifiEnabled()) {
            listener.onConnectFailed(ERROR_CODE_WIFI_TURNOFF);
            return;
        }
        try {
            // The wrapper forwards results unchanged. An exception thrown by the delegate is
            // logged and reported to the listener as ERROR_CODE_SYSTEM_NOT_SUPPORTED.
            mConnectorDelegate.connect(context, config, new OnWifiConnectListener() {
                @Override
                public void onConnectFailed(int errorcode) {
                    listener.onConnectFailed(errorcode);
                }

                @Override
                public void onConnectSuccess() {
                    listener.onConnectSuccess();
                }
            });
        } catch (Exception e) {
            RVLogger.e(TAG, "connect", e);
            listener.onConnectFailed(ERROR_CODE_SYSTEM_NOT_SUPPORTED);
        }

    }

}
