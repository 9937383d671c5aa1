// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): plain URL connections; no
// traces are recorded.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }

    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }
}
