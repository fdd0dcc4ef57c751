// Stand-in for SafeDK's tracked input stream (SafeDK is not in this project): wraps a
// connection's input stream, remembers the connection, and is released on disconnect.
package com.safedk.android.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class d extends FilterInputStream {
    private HttpURLConnection connection;

    public d(InputStream in) {
        super(in);
    }

    public void a(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Releases the stream: forgets the connection and closes the wrapped stream. */
    public void a() throws IOException {
        connection = null;
        close();
    }
}
