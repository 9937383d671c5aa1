/*
 * Wires a tracker's dependencies by hand: each DI module is built from the modules it needs, so
 * the construction order below follows the dependency graph, and a module must be created after
 * every module passed to it. The returned tracker can be used at once. The Engine is built on the
 * calling thread, while the parts that read stored configuration and identities are created later
 * on the business thread. Each call builds a new set of modules.
 */
package com.oblera.pulse.tracker;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.Engine;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.event.client.EventClientDiModule;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationDiModule;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.identity.refreshmanager.CisRefreshDiModule;
import com.oblera.pulse.tracker.internal.network.ConfigurationFetcher;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

/**
 * Creates the root tracker of an environment, with its own engine, database and threads.
 */
public final class PulseTrackerFactory {

    private PulseTrackerFactory() {
    }

    @NonNull
    public static PulseTracker create(@NonNull PulseEnvironment environment) {
        final PulseEnvironmentDiModule environmentModule = new PulseEnvironmentDiModule(environment);
        final ThreadsDiModule threadsModule = new ThreadsDiModule();
        final RepositoryDiModule repositoryModule = new RepositoryDiModule(environmentModule);
        final ConsentsManagerDiModule consentsModule = new ConsentsManagerDiModule();
        final NetworkDiModule networkModule = new NetworkDiModule(environmentModule, threadsModule);
        final EventClientDiModule eventClientModule =
                new EventClientDiModule(environmentModule, threadsModule, repositoryModule, consentsModule);
        final IdentityClientDiModule identityClientModule = new IdentityClientDiModule(threadsModule, repositoryModule);
        final IdentificationDiModule identificationModule = new IdentificationDiModule(environmentModule,
                threadsModule, repositoryModule, networkModule, identityClientModule, consentsModule);
        final LiveDataDiModule liveDataModule =
                new LiveDataDiModule(environmentModule, repositoryModule, identificationModule);
        final CisRefreshDiModule cisRefreshModule =
                new CisRefreshDiModule(repositoryModule, identityClientModule, eventClientModule);

        // One handler carries both the startup work below and DispatchManager, and keeping them on
        // one thread runs the startup steps strictly one after another.
        final HandlerWrapper businessThread = threadsModule.provideBusinessThreadHandler();
        // The parts that read the database start on the business thread; the event and identity
        // clients post their first work there after this.
        businessThread.post(new Runnable() {
            @Override
            public void run() {
                // The configuration comes first: the CIS and collector services below are built
                // at its addresses.
                ConfigurationFetcher.fetch(networkModule, repositoryModule.provideConfigurationDao());
                // Kept in a local because DispatchManager.create below needs it, so identification
                // must be set up before dispatching.
                IdentificationManager identificationManager = identificationModule.provideIdentificationManager();
                liveDataModule.provideLiveDataManager();
                cisRefreshModule.provideCisRefreshManager();
                // Created last, after configuration, identification and refresh are in place, and
                // given the business thread so it runs its dispatching there.
                DispatchManager.create(businessThread, repositoryModule, networkModule,
                        eventClientModule.provideEventClient(), identificationManager);
            }
        });

        // Built on the caller's thread without waiting for the posted startup. Its constructor
        // already requests a CIS identity refresh, and that request, like any event tracked right
        // away, reaches the clients before dispatching exists.
        Engine engine = new Engine(eventClientModule.provideEventClient(), identityClientModule.provideIdentityClient(),
                consentsModule.provideConsentsManager(), networkModule.provideNetworkTaskManager());
        return new PulseTrackerImpl(environment, engine);
    }
}
