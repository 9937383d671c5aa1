/*
 * Builds a single LiveDataManager from the environment, repository and identification modules,
 * plus an AdvertisingIdentifiersManager that this module creates itself. The manager and the
 * advertising identifiers manager both come from SingletonProvider fields. Their create methods
 * run only when get is called, so by then the constructor has already set the injected modules.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.AdvertisingIdentifiersManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LiveDataDiModule {

    /**
     * Kept so the providers can reach the environment object whose live data the manager posts to.
     */
    @NonNull
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    @NonNull
    final RepositoryDiModule repositoryDiModule;

    @NonNull
    final IdentificationDiModule identificationDiModule;

    public LiveDataDiModule(
            @NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule,
            @NonNull RepositoryDiModule repositoryDiModule,
            @NonNull IdentificationDiModule identificationDiModule
    ) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.identificationDiModule = identificationDiModule;
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    @NonNull
    public IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    @NonNull
    public IdentificationManager provideIdentificationManager() {
        return identificationDiModule.provideIdentificationManager();
    }

    /**
     * Building a LiveDataManager immediately reads the last ready identity, posts it to the
     * environment's live data and registers a listener on the identification manager. The call
     * that triggers this create therefore has all of those side effects.
     */
    final Provider<LiveDataManager> liveDataManagerProvider = new SingletonProvider<LiveDataManager>() {
        @NonNull
        @Override
        public LiveDataManager create() {
            return new LiveDataManager(
                    providePulseEnvironment(),
                    provideIdentityDao(),
                    provideIdentificationManager(),
                    provideAdvertisingIdentifiersManager()
            );
        }
    };

    @NonNull
    public LiveDataManager provideLiveDataManager() {
        return liveDataManagerProvider.get();
    }

    /**
     * This field is declared, and so initialized, after liveDataManagerProvider, which uses it
     * through provideAdvertisingIdentifiersManager. The order causes no problem because that
     * create only runs from get, after every field has been initialized.
     */
    final Provider<AdvertisingIdentifiersManager> advertisingIdentifiersManagerProvider = new SingletonProvider<AdvertisingIdentifiersManager>() {
        @NonNull
        @Override
        public AdvertisingIdentifiersManager create() {
            return new AdvertisingIdentifiersManager();
        }
    };

    @NonNull
    public AdvertisingIdentifiersManager provideAdvertisingIdentifiersManager() {
        return advertisingIdentifiersManagerProvider.get();
    }
}
