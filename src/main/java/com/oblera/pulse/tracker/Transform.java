package com.oblera.pulse.tracker;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

/**
 * Adds properties to an event; a tracker applies its transform to every event it builds.
 */
public interface Transform {
    @NonNull
    JsonObject apply(@NonNull JsonObject event, @NonNull PulseEnvironment environment);
}
