/*
 * Builds the body for a CIS identify request from a stored Identity plus settings held by the
 * environment and the consent manager. process is the entry point. It takes the token and user id
 * from the identity and adds the device advertising id, the tracker type and version, the app
 * client id, an include-advertising flag and a list of vendor names. ConverterFactory's request
 * converter calls process when Retrofit serializes an Identity.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.advertising.vendors.AdvertisingVendors;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CisIdentityDataManager {

    @NonNull
    PulseEnvironment pulseEnvironment;

    @NonNull
    ConsentsManager consentsManager;

    private static final String XANDR_VENDOR = "xandr";

    public CisIdentityDataManager(@NonNull PulseEnvironment pulseEnvironment,
                                  @NonNull ConsentsManager consentsManager) {
        this.pulseEnvironment = pulseEnvironment;
        this.consentsManager = consentsManager;
    }

    @NonNull
    private IdentityRequest createCisIdentifyRequest(@NonNull Identity event) {
        return new IdentityRequest(
                event.jweToken,
                event.userId,
                getAndroidAdId(),
                pulseEnvironment.getTrackerProperties().getType(),
                pulseEnvironment.getTrackerProperties().getVersionName(),
                pulseEnvironment.getAppClientId(),
                getIncludeAdvertisingValue(consentsManager.getConsents(), pulseEnvironment.getRequireAdvertisingOptIn()),
                getAdvertisingVendors()
        );
    }

    /**
     * Lower-cases each configured vendor enum name with Locale.ROOT, so the result does not vary
     * with device language. "xandr" is appended when absent, so the list always holds at least
     * that entry; an empty configuration yields just ["xandr"].
     */
    private List<String> getAdvertisingVendors() {
        List<String> advertisingVendorsOnRequest = new ArrayList<>();
        for (AdvertisingVendors advertisingVendor : pulseEnvironment.getAdvertisingVendors()) {
            advertisingVendorsOnRequest.add(advertisingVendor.name().toLowerCase(Locale.ROOT));
        }
        if(advertisingVendorsOnRequest.isEmpty()){
            Log.w("PULSE","pulseEnvironment.advertisingVendors() is NOT SET!");
        }
        if(!advertisingVendorsOnRequest.contains(XANDR_VENDOR)) {
            Log.w("PULSE","pulseEnvironment.advertisingVendors does NOT contain Xandr Vendor! Adding Xandr as default value. FIX IT. ");
            advertisingVendorsOnRequest.add(XANDR_VENDOR);
        }
        return advertisingVendorsOnRequest;
    }

    /**
     * Gets the Android advertising id from the environment.
     */
    private String getAndroidAdId() {
        return pulseEnvironment.getAdvertisingId();
    }

    /**
     * Advertising is included unless opt-in is required. When it is required, the flag follows the
     * user's advertising consent, and a missing Consents object counts as not accepted.
     */
    private boolean getIncludeAdvertisingValue(@Nullable Consents consents, Boolean requireAdvertisingOptIn) {
        if (requireAdvertisingOptIn) {
            if(consents == null) {
                Log.w("PULSE","requireAdvertisingOptIn() is ENABLED, but getConsents() is returning NULL Consent object. FIX IT.");
                return false;
            }
            return consents.isAdvertisingConsentAccepted();
        }
        return true;
    }

    @NonNull
    public IdentityRequest process(@NonNull com.oblera.pulse.tracker.internal.repository.Identity event) {
        return createCisIdentifyRequest(event);
    }
}
