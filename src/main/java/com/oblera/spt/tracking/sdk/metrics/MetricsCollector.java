/*
 * Keeps four process-wide counters as public static AtomicLongs that other code updates directly;
 * getMetrics copies their current values into a Metrics object, and resetMetrics sets all four
 * back to zero.
 */
package com.oblera.spt.tracking.sdk.metrics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Internal class that collects metric.
 */
public class MetricsCollector {
    public static final AtomicLong cisCallCount = new AtomicLong(0);
    public static final AtomicLong prePostEventsCount = new AtomicLong(0);
    public static final AtomicLong eventsCount = new AtomicLong(0);
    public static final AtomicLong dispatchedEvents = new AtomicLong(0);

    private static final String TAG = "MetricsCollector";

    /**
     * @return a representation of the stored metrics.
     */
    public static Metrics getMetrics() {
        // Each counter is read on its own, so under concurrent updates the four values may come
        // from slightly different moments.
        return new Metrics(cisCallCount.get(), prePostEventsCount.get(), eventsCount.get(), dispatchedEvents.get());
    }

    /**
     * Reset the internal counters.
     */
    public static void resetMetrics() {
        cisCallCount.set(0);
        prePostEventsCount.set(0);
        eventsCount.set(0);
        dispatchedEvents.set(0);
    }
}
