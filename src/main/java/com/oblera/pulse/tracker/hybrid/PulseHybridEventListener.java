package com.oblera.pulse.tracker.hybrid;

/**
 * Receives the events a web page's tracker sends through the hybrid bridge.
 */
public interface PulseHybridEventListener {
    void onPulseHybridEventIntercepted(String event);
}
