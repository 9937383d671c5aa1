/*
 * Supplies the identity used for dispatching and identifying, built from values stored in
 * Persistence plus the advertising id. get assembles a new IdentifyData on each call, while
 * isIdentified only tests whether a stored environment id or JWE token exists.
 */
package com.oblera.spt.tracking.sdk.service;

import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.configuration.Persistence;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;

public class PersistenceIdentityProvider implements Supplier<IdentifyData>
{
    private static final String TAG = PersistenceIdentityProvider.class.getSimpleName();
    private Persistence persistence;
    private Supplier<AdvertisingIdClient.Info> aaidSupplier;

    public PersistenceIdentityProvider(Persistence persistence, Supplier<AdvertisingIdClient.Info> aaidSupplier)
    {
        this.persistence = persistence;
        this.aaidSupplier = aaidSupplier;
    }

    public boolean isIdentified()
    {
        String environmentId = persistence.readEnvironmentId();
        String jweToken = persistence.readJweToken();

        // TextUtils.isEmpty treats null and empty alike; either id alone is enough to count as
        // identified.
        boolean identified = !TextUtils.isEmpty(environmentId) || !TextUtils.isEmpty(jweToken);
        // Only whether the token is set is logged, never its value.
        SPTLogContainer.logger.d(TAG, "identified=" + identified + "(jweToken=" +
                (TextUtils.isEmpty(jweToken) ? "<none>" : "<set>") +
                ", environmentId=" + environmentId);

        return identified;
    }

    @Override
    public IdentifyData get()
    {
        // A new non-null object is returned on every call, even when nothing is stored.
        IdentifyData identifyData = new IdentifyData();
        identifyData.environmentId = persistence.readEnvironmentId();
        identifyData.jwe = persistence.readJweToken();
        identifyData.userId = persistence.readUserId();

        AdvertisingIdClient.Info adInfo = aaidSupplier.get();
        // Without advertising info, or with limit-ad-tracking on, deviceId and adId stay unset;
        // otherwise both get the same id.
        if(adInfo != null && !adInfo.isLimitAdTrackingEnabled())
        {
            identifyData.deviceId = adInfo.getId();
            identifyData.adId = adInfo.getId();
        }

        return identifyData;
    }
}
