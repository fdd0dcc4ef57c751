/*
 * Wraps platform network calls for the "com.dralatec" key so that, when the gate refuses,
 * connectivity queries return null or false, connection and stream calls throw IOException, and
 * disconnect or WebView loads do nothing. Allowed calls take a start time just before the real
 * call and pass it with the URL to NetworkBridge.monitorRequest. Streams are passed through
 * CreativeInfoManager, and input streams of type d are stored in NetworkBridge.b keyed by
 * connection, so that entry is released only when httpUrlConnectionDisconnect is later called for
 * the same connection. webViewOnPageFinished logs without checking the gate.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Each method logs the call, then forwards to the platform API only while network access is
 * enabled for "com.dralatec".
 */
public class DralatecNetworkBridge {

    /**
     * A refused call returns null, the same value the platform method gives when no network is
     * active.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager connectivityManager) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            return connectivityManager.getActiveNetworkInfo();
        }else{
            return null;
        }
    }

    /**
     * A refused call returns null, the same value getNetworkInfo gives for an unsupported network
     * type.
     */
    public static NetworkInfo connectivityManagerGetNetworkInfo(ConnectivityManager connectivityManager, int networkType) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->connectivityManagerGetNetworkInfo(Landroid/net/ConnectivityManager;I)Landroid/net/NetworkInfo;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            return connectivityManager.getNetworkInfo(networkType);
        }else{
            return null;
        }
    }

    /**
     * With access allowed, networkInfo must be non-null because isConnected is called on it
     * directly; a refused call returns false without touching it.
     */
    public static boolean networkInfoIsConnected(NetworkInfo networkInfo){
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            return networkInfo.isConnected();                
        }else{
            return false;
        }
    }
    
    /**
     * openConnection only builds the connection object and sends no traffic, so nothing is timed
     * or reported here.
     */
    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            return url.openConnection();
        }else{
            throw new IOException("Network access denied.");
        }
    }

    public static void urlConnectionConnect(URLConnection con) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            // The start time is taken before connect; if connect throws, the exception propagates
            // and no request is reported.
            long startTime = System.currentTimeMillis();
            con.connect();
            NetworkBridge.monitorRequest("com.dralatec", startTime, con.getURL().toString());
        }else{
            throw new IOException("Network access denied.");
        }
    }
    
    public static InputStream urlConnectionGetInputStream(URLConnection con) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            long startTime = System.currentTimeMillis();
            String urlString = con.getURL().toString();

            // For an HTTP connection, reading the header fields already sends the request, so the
            // start time above precedes it; if getInputStream then throws, nothing is reported.
            Map<String, List<String>> headerFields = con.getHeaderFields();
            // The returned stream is whatever CreativeInfoManager.a gives back, which may be a
            // different object from the connection's own stream.
            InputStream is = CreativeInfoManager.a("com.dralatec", urlString, con.getInputStream(), headerFields);

            NetworkBridge.monitorRequest("com.dralatec", startTime, urlString);
            // remember the wrapped stream per connection so it can be released on disconnect
            if ((con instanceof HttpURLConnection) && (is instanceof d)) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + con + " and stream: " + is);
                HttpURLConnection httpCon = (HttpURLConnection) con;
                d inputStream = (d) is;
                // The entry is removed again in httpUrlConnectionDisconnect, which calls a() on
                // this stream before disconnecting the connection.
                NetworkBridge.b.put(httpCon, inputStream);
                inputStream.a(httpCon);
            }

            return is;
        }else{
            throw new IOException("Network access denied.");
        }
    }
    
    public static OutputStream urlConnectionGetOutputStream(URLConnection con) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            long startTime = System.currentTimeMillis();
            // Reads the connection's "connected" field before getOutputStream, which may open the
            // connection; the request is recorded only when this call made the connection.
            boolean isConnected = (boolean)g.a(con, "connected");
            OutputStream os = con.getOutputStream();
            
            // The URL is read only after getOutputStream, and the stream is passed through
            // CreativeInfoManager even when no request is reported.
            String urlString = con.getURL().toString();
            os = CreativeInfoManager.a("com.dralatec", urlString, os);
            // Example: on a fresh connection connected reads false, getOutputStream opens it and
            // the request is reported; a second call on the same connection reads true and reports
            // nothing, so one connection is counted once.
            if(!isConnected){
                NetworkBridge.monitorRequest("com.dralatec", startTime, urlString);
            }

            return os;
        }else{
            throw new IOException("Network access denied.");
        }
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpCon) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            long startTime = System.currentTimeMillis();
            // Every successful call reports the request, whether or not the connection was already
            // open; CreativeInfoManager.a receives the URL only after the response code is known,
            // and a throwing call reports nothing.
            int responseCode =  httpCon.getResponseCode();
            String urlString = httpCon.getURL().toString();
            NetworkBridge.monitorRequest("com.dralatec", startTime, urlString);
            CreativeInfoManager.a("com.dralatec", urlString);

            return responseCode;
        }else{
            throw new IOException("Network access denied.");
        }
    }

    public static String httpUrlConnectionGetResponseMessage(HttpURLConnection httpCon) throws IOException {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            long startTime = System.currentTimeMillis();
            // Same rule as for output streams: only the call that finds the connection not yet
            // open reports the request.
            boolean isConnected = (boolean)g.a(httpCon, "connected");
            String responseMessage =  httpCon.getResponseMessage();
            if(!isConnected){
                NetworkBridge.monitorRequest("com.dralatec", startTime, httpCon.getURL().toString());
            }

            return responseMessage;
        }else{
            throw new IOException("Network access denied.");
        }
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpCon){ 
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // When refused, nothing happens at all: the stored stream stays in NetworkBridge.b and the
        // connection is not disconnected.
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            
            // Releasing the stored stream is best effort; any Throwable is swallowed so that
            // disconnect still runs.
            try {
                d inputStream = NetworkBridge.b.remove(httpCon);
                if (inputStream != null) {
                    inputStream.a();
                }
            } catch (Throwable ignore) {
            }

            httpCon.disconnect();
        }
    }
    
    public static void webviewLoadUrl(WebView webView, String urlString){
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        if(NetworkBridge.isNetworkEnabled("com.dralatec")){
            // The request is logged before loadUrl; when refused, the URL is neither logged nor
            // loaded.
            NetworkBridge.logWebviewLoadURLRequest(webView, urlString);
            webView.loadUrl(urlString);
        }
    }
    
    public static void webViewOnPageFinished(WebView webView, String url) {
        Logger.d("DralatecNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DralatecNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Runs whether or not network access is enabled and passes the "com.dralatec" key
        // explicitly.
        NetworkBridge.logWebviewPageFinished(webView, url, "com.dralatec");
    }

}
