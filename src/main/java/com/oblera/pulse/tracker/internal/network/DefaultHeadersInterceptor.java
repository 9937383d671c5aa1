/*
 * An OkHttp interceptor that sets a fixed User-Agent header on each outgoing request before
 * passing it on.
 */
package com.oblera.pulse.tracker.internal.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the tracker's User-Agent with every request.
 */
public class DefaultHeadersInterceptor implements Interceptor {
    @NonNull
    private final String userAgent;

    public DefaultHeadersInterceptor(@NonNull String userAgent) {
        this.userAgent = userAgent;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header replaces any User-Agent already set instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
