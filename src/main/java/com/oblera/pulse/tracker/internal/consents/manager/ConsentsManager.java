/*
 * Holds one nullable Consents value in memory, replaced by setConsents and read back by
 * getConsents with no synchronization.
 */
package com.oblera.pulse.tracker.internal.consents.manager;

import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.consents.Consents;

public class ConsentsManager {
    @Nullable
    private Consents consents;

    @Nullable
    public Consents getConsents() {
        return consents;
    }

    public void setConsents(@Nullable Consents consents) {
        this.consents = consents;
    }
}
