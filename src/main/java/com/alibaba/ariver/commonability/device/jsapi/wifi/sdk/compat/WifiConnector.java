package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.OnWifiConnectListener;

/**
 * Base for the connect strategies. Subclasses report failures through onConnectFailed with one of
 * the codes below.
 */
public abstract class WifiConnector {

    /**wifi is turned off*/
    public static final int ERROR_CODE_WIFI_TURNOFF = 1;
    
    /**connect wifi timeout*/
    public static final int ERROR_CODE_CONNECT_TIMEOUT = 2;
    
    /**password is not correct*/
    public static final int ERROR_CODE_PASSWORD_INVALID = 3;
    
    /**connect canceled by user*/
    public static final int ERROR_CODE_USER_DENIED = 4;
    
    /**wifi networkId is invalid*/
    public static final int ERROR_CODE_NETWORK_ID_INVALID = 5;

    /**android system on this device is not support*/
    public static final int ERROR_CODE_SYSTEM_NOT_SUPPORTED = 6;

    /**
     * The context is not kept; each subclass fetches its own system services.
     */
    public WifiConnector(Context context) {
    }

    public abstract void connect(Context context, WifiConfiguration config, OnWifiConnectListener listener);

    public abstract void cancel(Context context);

}
