// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): OkHttp calls are executed as they are, without measuring.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
