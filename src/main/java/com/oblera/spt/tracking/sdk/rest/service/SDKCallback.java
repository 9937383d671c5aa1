package com.oblera.spt.tracking.sdk.rest.service;

/**
 * The outcome of an asynchronous request.
 */
public interface SDKCallback<T> {
    void success(T result, SDKResponse response);

    void failure(SDKError error);
}
