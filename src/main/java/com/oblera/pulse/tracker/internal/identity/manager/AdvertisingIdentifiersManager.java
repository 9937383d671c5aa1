/*
 * Reads advertising identifiers out of a stored Identity and packages them for vendor use. Every
 * method returns null when no identity is given. The ad id is taken as stored, while the ppId
 * object is either passed through whole or split into its two Xandr values.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers;
import com.oblera.pulse.tracker.advertising.vendoridentifiers.XandrAdIdentifiers;
import com.oblera.pulse.tracker.internal.repository.Identity;

public class AdvertisingIdentifiersManager {

    public String getAdId(@Nullable Identity identity) {
        return identity != null ? identity.adId : null;
    }

    public AdvertisingIdentifiers getAdvertisingIdentifiersForVendors(@Nullable Identity identity) {
        return identity != null ? new AdvertisingIdentifiers(getAdId(identity), identity.ppId) : null;
    }

    @Nullable
    public XandrAdIdentifiers getXandrAdIdentifiers(@Nullable Identity identity) {
        if (identity == null) {
            return null;
        }
        // Without a ppId or its Xandr part, the Xandr result still carries the ad id, with both
        // ppId slots left null.
        if (identity.ppId == null || identity.ppId.getXandr() == null) {
            return new XandrAdIdentifiers(null, null, getAdId(identity));
        }

        String xandrPpId1 = identity.ppId.getXandr() != null ? identity.ppId.getXandr().getPpId1() : null;
        String xandrPpId2 = identity.ppId.getXandr() != null ? identity.ppId.getXandr().getPpId2() : null;
        return new XandrAdIdentifiers(xandrPpId1, xandrPpId2, getAdId(identity));
    }
}
