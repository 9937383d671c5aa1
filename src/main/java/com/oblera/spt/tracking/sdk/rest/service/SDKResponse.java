package com.oblera.spt.tracking.sdk.rest.service;

/**
 * The HTTP response of a request; getStatus() is -1 when there was none.
 */
public interface SDKResponse {
    int getStatus();
}
