package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.repository.CleanerDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import retrofit2.Retrofit;

/**
 * Sends stored events to the collector: when events are added or an identity becomes ready (at most
 * once per "interval_between_dispatches"), the oldest event's identity is taken, its events are
 * completed with it and sent in batches, and the sent events are deleted. A failed batch stays
 * stored and is sent again by the network task queue. The collector is at the "data_collector_url"
 * option, or at the fetched configuration's.
 */
public class DispatchManager {

    /**
     * Called on the business thread after each identity's dispatch step.
     */
    public interface Listener {
        void onDispatchDone();
    }

    /** After each step the repository is trimmed to these many newest rows. */
    static final int MAX_EVENTS = 5000;
    static final int MAX_IDENTITIES = 100;

    DispatchManager(@NonNull SourceFactory sourceFactory, @NonNull ProcessorFactory processorFactory,
                    @NonNull Listener listener) {
        Source source = sourceFactory.create(processorFactory.create(listener));
        // Events left from an earlier run are sent as well.
        source.throttle();
    }

    @NonNull
    public static DispatchManager create(@NonNull HandlerWrapper businessThreadHandler,
                                         @NonNull final RepositoryDiModule repositoryDiModule,
                                         @NonNull final NetworkDiModule networkDiModule,
                                         @NonNull EventClient eventClient,
                                         @NonNull IdentificationManager identificationManager) {
        final PulseEnvironment environment = networkDiModule.providePulseEnvironment();
        Provider<DataCollectorServiceWrapper> serviceProvider = new SingletonProvider<DataCollectorServiceWrapper>() {
            @NonNull
            @Override
            public DataCollectorServiceWrapper create() {
                Object url = environment.getConfigurationOption("data_collector_url");
                return new DataCollectorServiceWrapper(new Retrofit.Builder()
                        .baseUrl(url != null ? url.toString() : repositoryDiModule.provideConfiguration().datacollector)
                        .client(networkDiModule.provideOkHttpClient())
                        .build()
                        .create(DataCollectorServiceWrapper.DataCollectorService.class));
            }
        };
        EventLoader eventLoader = new EventLoader(repositoryDiModule.provideEventDao(),
                new EventUpdater(new EventIdUpdater(), new DeviceUpdater(), new ActorUpdater()));
        ProcessorFactory processorFactory = new ProcessorFactory(repositoryDiModule.provideIdentityDao(),
                repositoryDiModule.provideEventDao(), eventLoader,
                new NetworkTaskFactory(networkDiModule.provideNetworkTaskManager(), serviceProvider));
        Object interval = environment.getConfigurationOption("interval_between_dispatches");
        SourceFactory sourceFactory = new SourceFactory(businessThreadHandler, repositoryDiModule.provideEventDao(),
                repositoryDiModule.provideIdentityDao(), eventClient, identificationManager,
                interval instanceof Number ? ((Number) interval).longValue() : 0L);
        final CleanerDao cleanerDao = repositoryDiModule.provideCleanerDao();
        return new DispatchManager(sourceFactory, processorFactory, new Listener() {
            @Override
            public void onDispatchDone() {
                cleanerDao.clean(MAX_EVENTS, MAX_IDENTITIES);
            }
        });
    }
}
