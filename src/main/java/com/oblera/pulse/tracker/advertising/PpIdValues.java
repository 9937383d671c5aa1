/*
 * Immutable value holders for publisher-provided ids: one PpIds pair per vendor, with Xandr as the
 * only vendor field. Any field may be null, and equality and hashing compare by value, nulls
 * included.
 */
package com.oblera.pulse.tracker.advertising;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The publisher-provided ids CIS hands out for the advertising vendors.
 */
public class PpIdValues {

    /**
     * The two ids of one vendor.
     */
    public static class PpIds {
        @Nullable
        private final String ppId1;
        @Nullable
        private final String ppId2;

        public PpIds(@Nullable String ppId1, @Nullable String ppId2) {
            this.ppId1 = ppId1;
            this.ppId2 = ppId2;
        }

        @Nullable
        public String getPpId1() {
            return ppId1;
        }

        @Nullable
        public String getPpId2() {
            return ppId2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PpIds)) return false;
            PpIds other = (PpIds) o;
            // Objects.equals treats two nulls as equal, so PpIds(null, null) equals another
            // PpIds(null, null).
            return Objects.equals(ppId1, other.ppId1) && Objects.equals(ppId2, other.ppId2);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ppId1, ppId2);
        }
    }

    @Nullable
    private final PpIds xandr;

    public PpIdValues(@Nullable PpIds xandr) {
        this.xandr = xandr;
    }

    @Nullable
    public PpIds getXandr() {
        return xandr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PpIdValues)) return false;
        // Delegates to PpIds.equals, so two instances holding equal pairs match even when the
        // pairs are different objects.
        return Objects.equals(xandr, ((PpIdValues) o).xandr);
    }

    @Override
    public int hashCode() {
        // A null Xandr pair hashes to 0.
        return Objects.hashCode(xandr);
    }
}
