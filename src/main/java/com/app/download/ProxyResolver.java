/*
 * Picks an HTTP proxy for downloads from the device's preferred APN settings, or returns null when
 * none applies. It first classifies the active network as a mobile subtype, wifi or unknown. On
 * wifi it skips the APN lookup. Otherwise it reads the proxy, port and apn columns from the first
 * preferred-carrier row.
 */
package com.app.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.adwebview.Logger;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyResolver {

    /**
     * Returns a proxy only when that row has a non-empty host, a non-zero port and an apn other
     * than ctwap; any exception yields null.
     */
    protected static Proxy resolveProxy(Context context) {
        Proxy proxy = null;
        Cursor cursor = null;
        try {
            // 获取网络类型
            String type = "";
            // Without the permission the type stays empty, so the APN query below still runs.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
                Logger.warn("getNetworkType", "Cannot access user's network type.  Permissions are not set.");
            } else {
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int networkType = networkInfo.getType();
                    if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        type = networkInfo.getSubtypeName();
                        // A mobile network with no subtype name is labelled GPRS so it is still
                        // treated as non-wifi.
                        if (type == null) {
                            type = "GPRS";
                        }
                    } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                        type = "wifi";
                    }
                }
            }

            // 获取APN (wifi不读取)
            if (type != null && type.equals("wifi")) {
                Logger.info("getCurrentApn", "download network is wifi, don't read apn.");
            } else {
                Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                cursor = context.getContentResolver().query(uri, null, null, null, null);
            }
            // A null or empty cursor returns null at once, closing the cursor here because the
            // shared close below is skipped on this path.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String proxyHost = cursor.getString(cursor.getColumnIndexOrThrow("proxy"));
                int proxyPort = cursor.getInt(cursor.getColumnIndexOrThrow("port"));
                String apn = cursor.getString(cursor.getColumnIndexOrThrow("apn"));
                if (proxyHost != null && !proxyHost.equals("") && proxyPort != 0 && !apn.equalsIgnoreCase("ctwap")) {
                    Logger.info("getProxy", "download use proxy " + proxyHost + " port:" + proxyPort);
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            proxy = null;
        }

        if (cursor != null) {
            cursor.close();
        }
        Logger.info("getProxy", "download use proxy " + (proxy != null));
        return proxy;
    }
}
