// Stand-in for SafeDK's network monitor (SafeDK is not in this project): the network-access
// switch, request and WebView logging, and the input streams tracked per connection.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkBridge {
    /** The wrapped input stream of each connection, until the connection is disconnected. */
    public static final Map<HttpURLConnection, d> b = new ConcurrentHashMap<>();

    public static boolean isNetworkEnabled(String sdkPackage) {
        return DexBridge.isSDKEnabled(sdkPackage);
    }

    public static void monitorRequest(String sdkPackage, long startTime, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " request " + url + " took "
                + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Logger.d("SafeDKNetwork", "WebView " + webView + " loads " + url);
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdkPackage) {
        Logger.d("SafeDKNetwork", sdkPackage + " WebView " + webView + " finished " + url);
    }
}
