/*
 * Mirrors the newest ready identity in the database into the live data objects exposed by
 * PulseEnvironment. The constructor loads and posts once, then registers a listener on
 * IdentificationManager so that each later notification repeats the same read-and-post. Every
 * refresh reads IdentityDao.getLastReady, derives the advertising and Xandr identifiers through
 * AdvertisingIdentifiersManager, and posts six values. When there is no identity, all six values
 * are cleared.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.oblera.pulse.tracker.advertising.vendoridentifiers.AdvertisingIdentifiers;
import com.oblera.pulse.tracker.advertising.vendoridentifiers.XandrAdIdentifiers;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.identity.manager.AdvertisingIdentifiersManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

public class LiveDataManager {
    private static final String XANDR_VENDOR = "xandr";

    @NonNull
    private final PulseEnvironment pulseEnvironment;

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    private final AdvertisingIdentifiersManager advertisingIdentifiersManager;

    /**
     * The identification manager is used only to register the listener and is not stored.
     */
    public LiveDataManager(
            @NonNull  PulseEnvironment pulseEnvironment,
            @NonNull IdentityDao identityDao,
            @NonNull IdentificationManager identificationManager,
            @NonNull AdvertisingIdentifiersManager advertisingIdentifiersManager
    ) {
        this.pulseEnvironment = pulseEnvironment;
        this.identityDao = identityDao;
        this.advertisingIdentifiersManager = advertisingIdentifiersManager;
        // Runs before the listener is added, so observers see the current database state even if
        // no identity change ever arrives.
        fetchIdentityAndUpdateLiveData();
        identificationManager.addListener(() -> {
            fetchIdentityAndUpdateLiveData();
        });
    }

    private AdvertisingIdentifiers getAdvertisingIdentifiers(@Nullable Identity identity) {
        return advertisingIdentifiersManager.getAdvertisingIdentifiersForVendors(identity);
    }

    private XandrAdIdentifiers getXandrAdIdentifiers(@Nullable Identity identity) {
        return advertisingIdentifiersManager.getXandrAdIdentifiers(identity);
    }

    /**
     * The environment's live data objects are cast to MutableLiveData so this class can post to
     * them. Each cast throws ClassCastException if the environment returns some other LiveData
     * type.
     */
    @Nullable
    private MutableLiveData<AdvertisingIdentifiers> getAdvertisingIdentifiersLiveData() {
        // This is a raw cast, so the element type is not checked at compile time.
        return (MutableLiveData) pulseEnvironment.getAdvertisingIdentifiersLiveData();
    }

    @NonNull
    private MutableLiveData<String> getEnvironmentIdLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getEnvironmentIdLiveData();
    }

    @NonNull
    private MutableLiveData<String> getUserIdLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getUserIdLiveData();
    }
    @NonNull
    private MutableLiveData<Boolean> getDoTrackingLiveData() {
        return (MutableLiveData<Boolean>) pulseEnvironment.getDoTrackingLiveData();
    }

    @NonNull
    private MutableLiveData<String> getJweTokenLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getJweTokenLiveData();
    }

    @Nullable
    private MutableLiveData<XandrAdIdentifiers> getXandrAdIdentifiersLiveData() {
        return (MutableLiveData<XandrAdIdentifiers>) pulseEnvironment.getXandrAdIdentifiersLiveData();
    }

    /**
     * Retrieves the last ready identity from the database.
     * @return the last ready identity, or null if there is none.
     */
    @Nullable
    private Identity retrieveFromDatabase() {
        // The dao is asked only for ready identities. The assertion checks that the result really
        // is ready, and the identity is returned either way.
        Identity identity = identityDao.getLastReady();
        if (identity != null) {
            AssertionUtils.assertTrue("Queried for a ready identity but got a not ready one.", identity.isReady());
        }
        return identity;
    }

    /**
     * Posts the values of the given identity to the live data, or clears them if it is null.
     */
    private void updateLiveData(@Nullable Identity identity) {
        // With no ready identity, the environment id, token, user id and both identifier sets
        // become null and tracking becomes false. Observers therefore read "no identity" as "do
        // not track".
        if (identity == null) {
            getEnvironmentIdLiveData().postValue(null);
            getJweTokenLiveData().postValue(null);
            getUserIdLiveData().postValue(null);
            getDoTrackingLiveData().postValue(Boolean.FALSE);
            getAdvertisingIdentifiersLiveData().postValue(null);
            getXandrAdIdentifiersLiveData().postValue(null);
        } else {
            // postValue hands each value to the main thread, so this method may run on any thread.
            // If several updates post before the main thread runs, observers see only the last
            // value of each.
            getEnvironmentIdLiveData().postValue(identity.environmentId);
            getJweTokenLiveData().postValue(identity.jweToken);
            getUserIdLiveData().postValue(identity.userId);
            // The tracking value comes from the identity's own isTrackingAllowed check, not from a
            // field read here.
            getDoTrackingLiveData().postValue(identity.isTrackingAllowed());
            getAdvertisingIdentifiersLiveData().postValue(getAdvertisingIdentifiers(identity));
            getXandrAdIdentifiersLiveData().postValue(getXandrAdIdentifiers(identity));
        }
    }

    /**
     * Public so it can be called directly as well as from the identification listener. Each call
     * reads the database again.
     */
    public void fetchIdentityAndUpdateLiveData() {
        updateLiveData(retrieveFromDatabase());
    }
}
