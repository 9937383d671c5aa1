package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The body of a CIS identify request.
 */
public class IdentityRequest {
    @Nullable
    public final String jwe;
    @Nullable
    public final String userId;
    /** The Android advertising id. */
    @Nullable
    public final String deviceId;
    public final String trackerType;
    public final String trackerVersion;
    public final String clientId;
    /** Whether CIS may use the advertising id and hand out advertising identifiers. */
    public final boolean includeAdvertising;
    public final List<String> vendors;

    public IdentityRequest(@Nullable String jwe, @Nullable String userId, @Nullable String deviceId, String trackerType,
                           String trackerVersion, String clientId, boolean includeAdvertising, List<String> vendors) {
        this.jwe = jwe;
        this.userId = userId;
        this.deviceId = deviceId;
        this.trackerType = trackerType;
        this.trackerVersion = trackerVersion;
        this.clientId = clientId;
        this.includeAdvertising = includeAdvertising;
        this.vendors = vendors;
    }
}
