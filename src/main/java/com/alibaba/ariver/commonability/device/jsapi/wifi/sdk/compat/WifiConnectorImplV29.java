/*
 * Connects through ConnectivityManager.requestNetwork with a WifiNetworkSpecifier built from the
 * SSID, an optional BSSID and an optional WPA2 passphrase, without saving a configuration. The
 * callback is static, so one request is outstanding across all instances. A new connect
 * unregisters the previous request, and cancel, which is also reached through the proxy's failure
 * path, unregisters the request and clears it. On success the process is bound to the granted
 * network, and a configurable timeout reports failure if neither callback arrives.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PatternMatcher;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.core.util.ConfigService;
import com.alibaba.ariver.commonability.device.jsapi.wifi.core.WifiSpecifierBuilderFactory;
import com.alibaba.ariver.commonability.device.jsapi.wifi.sdk.OnWifiConnectListener;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@TargetApi(Build.VERSION_CODES.Q)
public class WifiConnectorImplV29 extends WifiConnectorImplV16{

    private static final String TAG = "WifiConnectorImplV29";

    public WifiConnectorImplV29(Context context) {
        super(context);
    }

    /**
     * Shared by all instances; non-null while a request is registered, cleared by cancel.
     */
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    @Override
    public void cancel(Context context) {
        if (sNetworkCallback == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }

        manager.unregisterNetworkCallback(sNetworkCallback);
        sNetworkCallback = null;
    }

    @Override
    public void connect(final Context context, final WifiConfiguration config, final OnWifiConnectListener listener) {
        // Every double quote is removed, so a configured SSID of "Home" in quotes becomes the
        // literal pattern Home.
        String ssid = config.SSID.replace("\"", "");

        // This is an exact match: Home does not match Home-5G.
        WifiNetworkSpecifier.Builder builder = WifiSpecifierBuilderFactory.createBuilder()
                .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL));
        // Only a non-empty BSSID is parsed; an empty one leaves the specifier matching on SSID
        // alone.
        if (!TextUtils.isEmpty(config.BSSID)) {
            builder.setBssid(MacAddress.fromString(config.BSSID));
        }

        //a WPA PSK configuration passes its pre-shared key as WPA2 passphrase
        if (config.allowedKeyManagement.length() != 0
                && config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            // The key loses its surrounding quotes. An empty key adds no passphrase.
            if (!TextUtils.isEmpty(config.preSharedKey)) {
                String pwd = config.preSharedKey;
                // A quoted key such as "secret" becomes secret. A key of a single quote character
                // is shorter than 2 and is passed unchanged.
                if (pwd.length() >= 2 && pwd.startsWith("\"") && pwd.endsWith("\"")) {
                    pwd = pwd.substring(1, pwd.length() - 1);
                }
                builder.setWpa2Passphrase(pwd);
            }
        }

        WifiNetworkSpecifier specifier = builder.build();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(specifier)
                .build();

        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Unregisters the request of any earlier connect, from this or another instance, before
        // replacing the shared callback.
        if (sNetworkCallback != null) {
            connectivityManager.unregisterNetworkCallback(sNetworkCallback);
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final OnWifiConnectListener wrapper = createProxy(context, handler, listener);
        sNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                if (network == null) {
                    return;
                }
                // Routes all later traffic of this process over the requested network.
                connectivityManager.bindProcessToNetwork(network);
                wrapper.onConnectSuccess();
            }

            @Keep
            @Override
            public void onUnavailable() {
                // Reported as not supported rather than as a timeout, and it cleans up through
                // cancel like any other failure.
                wrapper.onConnectFailed(ERROR_CODE_SYSTEM_NOT_SUPPORTED);
            }
        };
        connectivityManager.requestNetwork(request, sNetworkCallback);
        RVLogger.d(TAG, "connect by connectivityManager");

        int timeout = ConfigService.getInt("ta_wifi_v29_connection_timeout", 40);
        // A configured value of 0 disables the timeout, so the attempt waits for the callbacks
        // alone.
        if (timeout == 0) {
            return;
        }
        final ConnectivityManager.NetworkCallback callback = sNetworkCallback;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each connect posts on a fresh handler, so an older timeout is not removed by a
                // newer attempt. This identity check makes a stale timeout do nothing after a
                // newer request or a cancel.
                if (sNetworkCallback != callback) {
                    return;
                }
                wrapper.onConnectFailed(ERROR_CODE_CONNECT_TIMEOUT);
            }
        };
        // The default of 40 seconds becomes 40 * 1000 = 40000 ms.
        handler.postDelayed(runnable, timeout * 1000);
    }
}
