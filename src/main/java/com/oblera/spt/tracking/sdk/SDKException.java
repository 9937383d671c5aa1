package com.oblera.spt.tracking.sdk;

/**
 * A failure of a request the SDK made, with its cause.
 */
public class SDKException extends Exception {
    public SDKException(String message) {
        super(message);
    }

    public SDKException(Throwable cause) {
        super(cause);
    }
}
