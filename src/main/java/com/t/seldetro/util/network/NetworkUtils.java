package com.t.seldetro.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络工具类.<br>
 */
public class NetworkUtils {

    private static OkHttpClient httpConnector;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * "wifi" on Wi-Fi, else the network's extra info (the APN on mobile, e.g. "cmnet") or its type
     * name, lower case; "" without a network.
     */
    public static String getRawNetExtraType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String name = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
        return name == null ? "" : name.toLowerCase(Locale.US);
    }

    /**
     * Whether the active network is a mobile one behind a WAP gateway (APN ending in "wap").
     */
    public static boolean isWapConnector(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getExtraInfo() != null && info.getExtraInfo().toLowerCase(Locale.US).contains("wap");
    }

    /**
     * The mobile network's subtype, e.g. "HSDPA" or "LTE"; null without a network.
     */
    public static String getNetSubTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? null : info.getSubtypeName();
    }

    /**
     * One shared client for downloads.
     */
    public static synchronized OkHttpClient getHttpConnector(Context context) {
        if (httpConnector == null) {
            httpConnector = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpConnector;
    }
}
