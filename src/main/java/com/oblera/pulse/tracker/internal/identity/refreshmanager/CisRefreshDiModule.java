/*
 * Wires a CisRefreshManager from three other modules: the repository module supplies the identity
 * DAO, the identity-client module supplies the identity client, and the event-client module
 * supplies the event client. The manager is made in a SingletonProvider's create(), which pulls
 * each dependency through this module's provide methods. provideCisRefreshManager returns whatever
 * that provider's get() gives. The other provide methods only delegate, so those instances belong
 * to the other modules.
 */
package com.oblera.pulse.tracker.internal.identity.refreshmanager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CisRefreshDiModule {
    @NonNull
    final RepositoryDiModule repositoryDiModule;
    @NonNull
    final IdentityClientDiModule identityClientDiModule;
    @NonNull
    final EventClientDiModule eventClientDiModule;
    /**
     * This is a field initializer, so it runs before the constructor body, but create() reads the
     * delegate modules only when it is invoked. It must not run before the constructor has
     * assigned them.
     */
    final Provider<CisRefreshManager> cisRefreshManagerProvider =
        new SingletonProvider<CisRefreshManager>() {
            @NonNull
            @Override
            public CisRefreshManager create() {
                return new CisRefreshManager(provideIdentityDao(), provideIdentityClient(), provideEventClient());
            }
        };

    public CisRefreshDiModule(
        @NonNull RepositoryDiModule repositoryDiModule,
        @NonNull IdentityClientDiModule identityClientDiModule,
        @NonNull EventClientDiModule eventClientDiModule) {
        this.repositoryDiModule = repositoryDiModule;
        this.identityClientDiModule = identityClientDiModule;
        this.eventClientDiModule = eventClientDiModule;
    }

    @NonNull
    public CisRefreshManager provideCisRefreshManager() {
        return cisRefreshManagerProvider.get();
    }

    @NonNull
    public EventClient provideEventClient() {
        return eventClientDiModule.provideEventClient();
    }

    @NonNull
    public IdentityClient provideIdentityClient() {
        return this.identityClientDiModule.provideIdentityClient();
    }

    @NonNull
    public IdentityDao provideIdentityDao() {
        return this.repositoryDiModule.provideIdentityDao();
    }
}
