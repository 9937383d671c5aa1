package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.Nullable;

/**
 * A failed request: its message and, when the server answered, its response.
 */
public interface SDKError {
    String getMessage();

    @Nullable
    SDKResponse getResponse();
}
