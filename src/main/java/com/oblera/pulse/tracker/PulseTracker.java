package com.oblera.pulse.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Tracks events: each is built by the tracker's transforms, merged with the given properties, and
 * handed to the engine, which stores it and sends it to the collector.
 */
public interface PulseTracker {

    void track();

    void track(@Nullable JsonObject eventProperties);

    void trackBlocking();

    /**
     * Returns once the event is stored, or after the timeout (no timeout when null).
     */
    void trackBlocking(@Nullable JsonObject eventProperties, @Nullable Long timeout, @Nullable TimeUnit unit);

    @NonNull
    JsonObject build(@Nullable JsonObject eventProperties);

    @NonNull
    PulseEnvironment getPulseEnvironment();

    /**
     * The root tracker, which holds the user, consents and tracking state.
     */
    @NonNull
    GlobalPulseTracker global();

    /**
     * A child tracker whose events also get the given transform.
     */
    @NonNull
    PulseTracker update(@NonNull Transform transform);
}
