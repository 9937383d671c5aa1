/*
 * Immutable pair of an advertising id and a PpIdValues, either of which may be null, compared and
 * hashed by value.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers;

import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.advertising.PpIdValues;

import java.util.Objects;

/**
 * The device's advertising id and the vendors' publisher-provided ids.
 */
public class AdvertisingIdentifiers {
    @Nullable
    private final String adId;
    @Nullable
    private final PpIdValues ppIdValues;

    public AdvertisingIdentifiers(@Nullable String adId, @Nullable PpIdValues ppIdValues) {
        this.adId = adId;
        this.ppIdValues = ppIdValues;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    @Nullable
    public PpIdValues getPpIdValues() {
        return ppIdValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdvertisingIdentifiers)) return false;
        AdvertisingIdentifiers other = (AdvertisingIdentifiers) o;
        // The nested PpIdValues is compared with its own equals, so equality reaches down to each
        // vendor's id pair; two instances with both fields null are equal.
        return Objects.equals(adId, other.adId) && Objects.equals(ppIdValues, other.ppIdValues);
    }

    @Override
    public int hashCode() {
        // Matches equals: Objects.hash combines the same two fields, nulls included.
        return Objects.hash(adId, ppIdValues);
    }
}
