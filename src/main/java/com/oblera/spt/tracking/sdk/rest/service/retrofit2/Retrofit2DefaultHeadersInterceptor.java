/*
 * OkHttp interceptor that stamps each request with the SDK's User-Agent before passing it down the
 * chain.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit2;

import com.oblera.spt.tracking.sdk.models.UserAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the SDK's User-Agent with every request.
 */
public class Retrofit2DefaultHeadersInterceptor implements Interceptor {
    private final String userAgent;

    public Retrofit2DefaultHeadersInterceptor(UserAgent userAgent) {
        this.userAgent = userAgent.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
