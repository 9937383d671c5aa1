// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): URL connections are used as they are, without measuring.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection itself. */
    public static Object instrument(Object connection) {
        return connection;
    }

    /** Reads the content of the URL as URL.getContent() does. */
    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
