/*
 * Retrofit 1 interceptor that adds the given User-Agent string to each outgoing request.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import retrofit.RequestInterceptor;

/**
 * Sends the SDK's User-Agent with every request.
 */
public class Retrofit1DefaultHeadersInterceptor implements RequestInterceptor {
    /**
     * Already rendered text, which stays the same for the interceptor's lifetime.
     */
    private final String userAgent;

    public Retrofit1DefaultHeadersInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", userAgent);
    }
}
