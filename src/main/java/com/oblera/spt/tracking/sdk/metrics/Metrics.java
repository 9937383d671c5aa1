/*
 * Immutable snapshot of four SDK counters; toString gives a one-line form for logs.
 */
package com.oblera.spt.tracking.sdk.metrics;

/**
 * The counters of MetricsCollector as read at one moment.
 */
public class Metrics {
    /**
     * Counts the CIS identify requests attempted, including ones that later fail.
     */
    public final long cisCallCount;
    public final long prePostEventsCount;
    public final long eventsCount;
    public final long dispatchedEvents;

    public Metrics(long cisCallCount, long prePostEventsCount, long eventsCount, long dispatchedEvents) {
        this.cisCallCount = cisCallCount;
        this.prePostEventsCount = prePostEventsCount;
        this.eventsCount = eventsCount;
        this.dispatchedEvents = dispatchedEvents;
    }

    @Override
    public String toString() {
        // E.g. "Metrics{cisCallCount=2, prePostEventsCount=0, eventsCount=5, dispatchedEvents=5}".
        return "Metrics{cisCallCount=" + cisCallCount + ", prePostEventsCount=" + prePostEventsCount
                + ", eventsCount=" + eventsCount + ", dispatchedEvents=" + dispatchedEvents + '}';
    }
}
