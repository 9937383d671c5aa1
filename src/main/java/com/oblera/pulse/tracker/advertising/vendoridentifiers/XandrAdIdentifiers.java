/*
 * Immutable, flat set of the three ids for one Xandr ad request: both publisher-provided ids and
 * the advertising id, each possibly null. Equality and hashing compare all three by value.
 */
package com.oblera.pulse.tracker.advertising.vendoridentifiers;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The ids Xandr ads are requested with.
 */
public class XandrAdIdentifiers {
    @Nullable
    private final String ppId1;
    @Nullable
    private final String ppId2;
    @Nullable
    private final String adId;

    public XandrAdIdentifiers(@Nullable String ppId1, @Nullable String ppId2, @Nullable String adId) {
        this.ppId1 = ppId1;
        this.ppId2 = ppId2;
        this.adId = adId;
    }

    @Nullable
    public String getPpId1() {
        return ppId1;
    }

    @Nullable
    public String getPpId2() {
        return ppId2;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof XandrAdIdentifiers)) return false;
        XandrAdIdentifiers other = (XandrAdIdentifiers) o;
        // All three fields must match; for example, equal ppIds with one adId null and the other
        // set are not equal.
        return Objects.equals(ppId1, other.ppId1) && Objects.equals(ppId2, other.ppId2) && Objects.equals(adId, other.adId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(ppId1, ppId2, adId);
    }
}
