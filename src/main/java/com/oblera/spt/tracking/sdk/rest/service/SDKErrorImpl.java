package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.Nullable;

/**
 * A request that failed before any response arrived, e.g. a connection failure.
 */
public class SDKErrorImpl implements SDKError {
    private final Throwable cause;

    public SDKErrorImpl(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String getMessage() {
        return cause.getMessage();
    }

    @Nullable
    @Override
    public SDKResponse getResponse() {
        return null;
    }
}
