package com.oblera.spt.tracking.sdk;

/**
 * Thrown when an error inside the SDK could not be reported, so it reaches the host application.
 */
public class UnhandledTrackingSDKException extends RuntimeException {
    public UnhandledTrackingSDKException(Throwable cause) {
        super(cause);
    }
}
