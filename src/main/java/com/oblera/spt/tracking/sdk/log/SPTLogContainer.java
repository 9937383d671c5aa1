package com.oblera.spt.tracking.sdk.log;

/**
 * The SDK's one logger.
 */
public final class SPTLogContainer {
    public static final SPTLogger logger = new SPTLogger();

    private SPTLogContainer() {
    }
}
