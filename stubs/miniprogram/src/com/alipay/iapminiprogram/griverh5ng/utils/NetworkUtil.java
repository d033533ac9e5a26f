// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public interface NetworkDetailCallback {
        void getNetworkType(String detailType);
        void getNetworkError(int code, String message);
    }

    public static String getSimpleNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "fail";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "WWAN";
    }

    public static void getDetailNetwork(Context context, NetworkDetailCallback callback) {
        String type = getSimpleNetworkType(context);
        if ("fail".equals(type)) callback.getNetworkError(1, "no network");
        else callback.getNetworkType(type);
    }
}
