/*
 * Wraps a WifiManager to disconnect, find the highest priority among saved networks, look up a
 * saved network by SSID and remove it. The two calls that change Wi-Fi state first check
 * ACCESS_WIFI_STATE on the stored Context. Most failures are printed or logged and swallowed
 * rather than rethrown.
 */
package com.alibaba.ariver.commonability.device.jsapi.wifi.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Iterator;
import java.util.List;

public class WifiAdmin {
    private String TAG = "Wifi#WifiAdmin";
    private WifiManager mWifiManager;
    private Context mContext;

    /**
     * The try only guards two field assignments; both collaborators are stored as given, even if
     * null.
     */
    public WifiAdmin(Context context, WifiManager wifimanager) {
        try {
            mWifiManager = wifimanager;
            mContext = context;
        } catch (Exception e) {
            e.printStackTrace();
            RVLogger.e(TAG, "权限异常", e);
        }
    }

    public void disconnectAll() {
        try {
            // With a null mContext the permission check is skipped and the disconnect is still
            // attempted.
            if(mContext != null && mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
                return;
            }
            mWifiManager.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 40 is returned only if getConfiguredNetworks throws. After a normal call the baseline is 0,
     * so an empty list, or one with only negative priorities, yields 0. A null list throws after
     * the reset, is caught and also yields 0.
     */
    public int getMaxPriority() {
        int maxPriority = 40;
        try {
            List<WifiConfiguration> mWifiList = mWifiManager.getConfiguredNetworks();
            maxPriority = 0;
            if (mWifiList.size() > 0) {
                Iterator<WifiConfiguration> iterator = mWifiList.iterator();
                while (iterator.hasNext()) {
                    WifiConfiguration wifiConfiguration = iterator.next();
                    int priority = wifiConfiguration.priority;
                    if (priority > maxPriority) {
                        maxPriority = priority;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxPriority;
    }

    /**
     * Saved SSIDs are stored wrapped in double quotes, so a bare name Home is compared as "Home".
     * The first match is returned, and exceptions propagate to the caller.
     */
    public WifiConfiguration isExsits(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * Nothing is removed when no saved network matches or when mContext is null, unlike
     * disconnectAll, which proceeds without a context.
     */
    public void removeExitConfig(String SSID) {
        try {
            WifiConfiguration tempConfig = this.isExsits(SSID);
            if (tempConfig != null && mContext != null) {
                if (mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mWifiManager.removeNetwork(tempConfig.networkId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
