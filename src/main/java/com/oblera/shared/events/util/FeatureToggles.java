package com.oblera.shared.events.util;

/**
 * Switches the host application hands to the SDK.
 */
public class FeatureToggles {

    private final boolean disregardCisOptoutState;

    /**
     * @param disregardCisOptoutState when true, only the application's tracking choice counts and
     *                                the opt-out state stored from CIS is ignored
     */
    public FeatureToggles(boolean disregardCisOptoutState) {
        this.disregardCisOptoutState = disregardCisOptoutState;
    }

    public boolean getDisregardCisOptoutState() {
        return disregardCisOptoutState;
    }
}
