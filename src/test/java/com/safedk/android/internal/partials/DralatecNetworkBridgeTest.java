/*
 * Tests DralatecNetworkBridge's wrappers for URL, HttpURLConnection, WebView and
 * ConnectivityManager calls against a local HTTP server. While com.dralatec is on, calls pass
 * through, and the response stream is wrapped in d and kept in NetworkBridge.b until disconnect.
 * While "safedk.disabled" lists it, connection calls throw IOException("Network access denied."),
 * network-info calls give null or false, and the WebView loads nothing. A server starts before
 * each test and stops after it, and the property is cleared then as well.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.safedk.android.internal.d;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DralatecNetworkBridgeTest {
    private HttpServer server;
    private URL url;

    /** A server that answers 200 with "echo:" and the request's body. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when building url; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request without a body reads back as just "echo:".
            byte[] body = ("echo:" + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the server send a Content-Length header instead of
            // chunking.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/ad");
    }

    @After
    public void stop() {
        System.clearProperty("safedk.disabled");
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void fetchesAndTracksStreamUntilDisconnect() throws IOException {
        HttpURLConnection con = (HttpURLConnection) DralatecNetworkBridge.urlOpenConnection(url);
        DralatecNetworkBridge.urlConnectionConnect(con);

        assertEquals(200, DralatecNetworkBridge.httpUrlConnectionGetResponseCode(con));
        assertEquals("OK", DralatecNetworkBridge.httpUrlConnectionGetResponseMessage(con));
        InputStream in = DralatecNetworkBridge.urlConnectionGetInputStream(con);
        assertTrue(in instanceof d);
        // The same wrapped stream object is expected under the connection's key in the static map.
        assertSame(in, NetworkBridge.b.get(con));
        assertEquals("echo:", read(in));

        DralatecNetworkBridge.httpUrlConnectionDisconnect(con);
        // Disconnect while on is expected to drop the connection's entry.
        assertFalse(NetworkBridge.b.containsKey(con));
    }

    @Test
    public void sendsRequestBody() throws IOException {
        HttpURLConnection con = (HttpURLConnection) DralatecNetworkBridge.urlOpenConnection(url);
        // Needed before getOutputStream; writing a body turns the request into a POST.
        con.setDoOutput(true);
        // Closing the stream finishes the body before the response is read.
        try (OutputStream out = DralatecNetworkBridge.urlConnectionGetOutputStream(con)) {
            out.write("click=1".getBytes(StandardCharsets.UTF_8));
        }

        assertEquals("echo:click=1", read(DralatecNetworkBridge.urlConnectionGetInputStream(con)));
        DralatecNetworkBridge.httpUrlConnectionDisconnect(con);
    }

    @Test
    public void passesWebViewAndNetworkInfoThrough() {
        Context app = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(app);
        DralatecNetworkBridge.webviewLoadUrl(webView, url.toString());
        assertEquals(url.toString(), shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // assertSame requires the bridge to hand back the manager's own objects, not copies.
        assertSame(cm.getActiveNetworkInfo(), DralatecNetworkBridge.connectivityManagerGetActiveNetworkInfo(cm));
        assertSame(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI),
                DralatecNetworkBridge.connectivityManagerGetNetworkInfo(cm, ConnectivityManager.TYPE_WIFI));
        assertEquals(cm.getActiveNetworkInfo().isConnected(),
                DralatecNetworkBridge.networkInfoIsConnected(cm.getActiveNetworkInfo()));
    }

    /**
     * Runnable cannot throw IOException, so the denied calls need their own functional type.
     */
    private interface NetworkCall {
        void run() throws IOException;
    }

    @Test
    public void deniesEverythingWhileOff() throws IOException {
        // Opened directly rather than through the bridge, and before the switch-off, so the denied
        // calls have a connection to work on; openConnection does not connect.
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        System.setProperty("safedk.disabled", "com.dralatec");

        for (NetworkCall call : new NetworkCall[] {
                () -> DralatecNetworkBridge.urlOpenConnection(url),
                () -> DralatecNetworkBridge.urlConnectionConnect(con),
                () -> DralatecNetworkBridge.urlConnectionGetInputStream(con),
                () -> DralatecNetworkBridge.urlConnectionGetOutputStream(con),
                () -> DralatecNetworkBridge.httpUrlConnectionGetResponseCode(con),
                () -> DralatecNetworkBridge.httpUrlConnectionGetResponseMessage(con)}) {
            try {
                call.run();
                // fail throws AssertionError, which the IOException catch does not swallow, so a
                // call that succeeds fails the test.
                fail("expected the call to be denied");
            } catch (IOException e) {
                assertEquals("Network access denied.", e.getMessage());
            }
        }

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertNull(DralatecNetworkBridge.connectivityManagerGetActiveNetworkInfo(cm));
        assertNull(DralatecNetworkBridge.connectivityManagerGetNetworkInfo(cm, ConnectivityManager.TYPE_WIFI));
        // False is expected even though the NetworkInfo comes straight from the manager.
        assertFalse(DralatecNetworkBridge.networkInfoIsConnected(cm.getActiveNetworkInfo()));
        WebView webView = new WebView(app);
        DralatecNetworkBridge.webviewLoadUrl(webView, url.toString());
        // A null last URL means loadUrl never reached the WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void disconnectWhileOffLeavesConnectionTracked() throws IOException {
        HttpURLConnection con = (HttpURLConnection) DralatecNetworkBridge.urlOpenConnection(url);
        // getInputStream connects implicitly, so the entry exists before the SDK is switched off.
        InputStream in = DralatecNetworkBridge.urlConnectionGetInputStream(con);
        System.setProperty("safedk.disabled", "com.dralatec");

        DralatecNetworkBridge.httpUrlConnectionDisconnect(con);
        assertSame(in, NetworkBridge.b.get(con));
        assertEquals("echo:", read(in));
        // NetworkBridge.b is static and shared by every test, so the leftover entry is removed by
        // hand.
        NetworkBridge.b.remove(con);
    }
}
