package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.advertising.PpIdValues;

/**
 * The data of a CIS identify response.
 */
public class IdentityResponse {
    @Nullable
    public String environmentId;
    @Nullable
    public String jwe;
    @Nullable
    public String userId;
    @Nullable
    public String adId;
    @Nullable
    public Boolean doTracking;
    @Nullable
    public PpIdValues ppId;
    /** When the identity should be asked for again, e.g. "2024-05-01T12:00:00Z". */
    @Nullable
    public String refreshAfter;

    @NonNull
    @Override
    public String toString() {
        return "IdentityResponse{environmentId='" + environmentId + "', userId='" + userId + "', adId='" + adId
                + "', doTracking=" + doTracking + ", refreshAfter='" + refreshAfter + "'}";
    }
}
