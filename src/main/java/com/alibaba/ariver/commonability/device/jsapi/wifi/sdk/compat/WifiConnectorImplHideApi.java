/*
 * Each attempt runs in a fixed order. An existing matching configuration is removed and the new
 * one is added, a timeout is posted on the main looper, and a broadcast receiver is registered
 * before the join starts. The receiver and the timeout handler are instance state, so one instance
 * tracks one attempt at a time, and a new attempt drops the earlier timeout and receiver. Every
 * outcome, whether success, wrong password, timeout or join error, goes through the proxy from
 * createProxy, which stops the timeout and cleans up before telling the caller. Subclasses change
 * only the join step and the cancel cleanup.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.OnWifiConnectListener;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Saves the configuration with WifiManager and joins it through the hidden connect(int,
 * ActionListener). The outcome comes from NETWORK_STATE_CHANGED and SUPPLICANT_STATE_CHANGED
 * broadcasts or a timeout.
 */
public class WifiConnectorImplHideApi extends WifiConnector {

    private final WifiManager mWifiManager;

    private static final String TAG = "WifiConnectorImplHideApi";

    /**
     * Receiver for the attempt in progress, or null when none is registered; registerReceiver
     * replaces it and unregisterReceiver clears it.
     */
    private BroadcastReceiver mConnectionReceiver;

    /**
     * Holds the latest attempt's handler, so the next connect can drop a timeout that is still
     * pending.
     */
    private Handler mTimeoutHandler;

    public WifiConnectorImplHideApi(Context context) {
        super(context);
        mWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns the first saved configuration that matches the target. A saved entry with no BSSID
     * or the BSSID "any" matches on SSID alone; otherwise both SSID and BSSID must match. It
     * returns null when nothing matches or the list cannot be read.
     */
    private WifiConfiguration getConfiguredNetwork(Context context, WifiConfiguration config) {
        // From Android 8.1 on, the lookup is skipped without fine location permission, so no old
        // entry is removed before adding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(context)) {
            return null;
        }

        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        // No saved networks, or a null list from the platform, means nothing to remove.
        if (existingConfigs == null || existingConfigs.isEmpty()) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            RVLogger.d(TAG, "configured network : SSID:" + existingConfig.SSID + ",BSSID：" + existingConfig.BSSID);

            //a configuration without a specific BSSID matches by SSID alone
            if ((TextUtils.isEmpty(existingConfig.BSSID) || TextUtils.equals(existingConfig.BSSID, "any")) && TextUtils.equals(existingConfig.SSID, config.SSID)) {
                return existingConfig;
            }

            //otherwise both SSID and BSSID have to match
            if (TextUtils.equals(existingConfig.BSSID, config.BSSID) && TextUtils.equals(existingConfig.SSID, config.SSID)) {
                return existingConfig;
            }
        }

        return null;
    }

    /**
     * Disables, removes and then saves the configuration by its networkId. The boolean results are
     * only logged, so a failed removal does not stop the caller from adding the network again.
     */
    public static void removeNetwork(Context context, WifiConfiguration existingConfig) {
        if (existingConfig == null) {
            RVLogger.d(TAG, "wifi configuration not existed");
            return;
        }
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean disable = wifiManager.disableNetwork(existingConfig.networkId);
        RVLogger.d(TAG, "disableNetwork:" + disable);
        boolean remove = wifiManager.removeNetwork(existingConfig.networkId);
        RVLogger.d(TAG, "removeNetwork:" + remove);
        wifiManager.saveConfiguration();
    }

    @SuppressLint("PrivateApi")
    @Override
    public void connect(final Context context, final WifiConfiguration config, final OnWifiConnectListener listener) {
        //remove an already configured network with the same ssid or ssid+bssid before adding it again
        WifiConfiguration existingConfig = getConfiguredNetwork(context, config);
        removeNetwork(context, existingConfig);

        // addNetwork returns -1 when the platform rejects the configuration; no timeout or
        // receiver has been set up yet, so returning here leaves nothing to clean up.
        int networkId = mWifiManager.addNetwork(config);
        if (networkId == -1) {
            RVLogger.d(TAG, "add or update network failed");
            listener.onConnectFailed(ERROR_CODE_NETWORK_ID_INVALID);
            return;
        }

        final OnWifiConnectListener wrapper;

        final Handler handler = new Handler(Looper.getMainLooper());
        // Drops the previous attempt's timeout, so it cannot fire into this new attempt.
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeMessages(0);
        }
        mTimeoutHandler = handler;
        wrapper = createProxy(context, handler, listener);
        // The timeout is configured in seconds and defaults to 8, which becomes 8 * 1000 = 8000 ms
        // for postDelayed.
        int timeout = ConfigService.getInt("ta_wifi_connection_timeout", 8);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                wrapper.onConnectFailed(ERROR_CODE_CONNECT_TIMEOUT);
            }
        };
        handler.postDelayed(runnable, timeout * 1000);

        // The receiver is registered before the join starts, so state broadcasts sent as soon as
        // the join begins are not missed.
        registerReceiver(context, config, wrapper);

        connect(context, networkId, wrapper);
    }

    /**
     * Wraps the caller's listener so that each outcome first stops the timeout and then cleans up.
     * Success only unregisters the receiver, while failure goes through cancel, which subclasses
     * may override to release other resources.
     */
    public OnWifiConnectListener createProxy(final Context context, final Handler handler, final OnWifiConnectListener listener) {
        return new OnWifiConnectListener() {
            @Override
            public void onConnectSuccess() {
                // postDelayed messages carry what 0, so this removes the pending timeout runnable
                // from this handler.
                handler.removeMessages(0);
                WifiConnectorImplHideApi.this.unregisterReceiver(context);
                listener.onConnectSuccess();
                RVLogger.d(TAG, "connect successful");
            }

            @Override
            public void onConnectFailed(int result) {
                handler.removeMessages(0);
                // Virtual call: in the network-request subclass this unregisters its network
                // callback instead of a receiver.
                WifiConnectorImplHideApi.this.cancel(context);
                listener.onConnectFailed(result);
                RVLogger.d(TAG, "connect failed:" + result);
            }
        };
    }

    @Override
    public void cancel(Context context) {
        unregisterReceiver(context);
    }

    /**
     * Unregisters any earlier receiver first, so only one receiver is live per instance.
     */
    public void registerReceiver(Context context, final WifiConfiguration config, final OnWifiConnectListener listener) {
        if (mConnectionReceiver != null) {
            unregisterReceiver(context);
        }

        mConnectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action) && !WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    return;
                }

                // An authentication error is treated as a wrong password and ends the attempt
                // through the proxy's failure path.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
                    listener.onConnectFailed(ERROR_CODE_PASSWORD_INVALID);
                } else {
                    NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (netInfo != null && netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                            RVLogger.d(TAG, "wifi disconnected");
                            return;
                        }
                        // A CONNECTED broadcast alone is not enough; the attempt succeeds only
                        // once the supplicant has reached COMPLETED.
                        WifiInfo info = mWifiManager.getConnectionInfo();
                        if (info == null || info.getSupplicantState() != SupplicantState.COMPLETED) {
                            return;
                        }
                        
                        // Exact string comparison, so the SSID in the request must use the same
                        // quoting that WifiInfo reports, or the broadcast is ignored.
                        if (!TextUtils.equals(info.getSSID(), config.SSID)) {
                            return;
                        }
                        
                        RVLogger.d(TAG, "connected wifi info: SSID:" + info.getSSID() + ",BSSID:" + info.getBSSID());
                        // With no BSSID requested, any access point with the SSID counts.
                        // Otherwise a broadcast for a different BSSID is ignored and the attempt
                        // waits for a later one or the timeout.
                        if (TextUtils.isEmpty(config.BSSID)) {
                            listener.onConnectSuccess();
                        } else if (TextUtils.equals(config.BSSID, info.getBSSID())) {
                            listener.onConnectSuccess();
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(mConnectionReceiver, filter);
    }

    public void unregisterReceiver(Context context) {
        // Null check so a second unregister is skipped; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (context != null && mConnectionReceiver != null) {
            context.unregisterReceiver(mConnectionReceiver);
            mConnectionReceiver = null;
        }
    }

    @SuppressLint("PrivateApi")
    public void connect(Context context, int networkId, OnWifiConnectListener listener) {
        try {
            // Looks up the hidden connect(int, ActionListener) by reflection and calls it with a
            // null listener, so the result comes only from the receiver or the timeout.
            Class classActionListener = Class.forName("android.net.wifi.WifiManager$ActionListener", false, null);
            Method connectMethod = mWifiManager.getClass().getDeclaredMethod("connect", int.class, classActionListener);
            connectMethod.invoke(mWifiManager, networkId, null);
        } catch (Exception e) {
            RVLogger.e(TAG, "connect", e);
            // The receiver is dropped here as well as in the proxy's failure path, whose cancel
            // makes the second call a no-op.
            unregisterReceiver(context);
            listener.onConnectFailed(ERROR_CODE_SYSTEM_NOT_SUPPORTED);
        }
    }

}
