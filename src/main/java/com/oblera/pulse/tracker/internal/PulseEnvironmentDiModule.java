/*
 * Holds the one PulseEnvironment a tracker is built for and hands it to the other DI modules that
 * take this module.
 */
package com.oblera.pulse.tracker.internal;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.environment.PulseEnvironment;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PulseEnvironmentDiModule {
    @NonNull
    private final PulseEnvironment pulseEnvironment;

    public PulseEnvironmentDiModule(@NonNull PulseEnvironment pulseEnvironment) {
        this.pulseEnvironment = pulseEnvironment;
    }

    /**
     * Returns the same instance on every call.
     */
    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironment;
    }
}
