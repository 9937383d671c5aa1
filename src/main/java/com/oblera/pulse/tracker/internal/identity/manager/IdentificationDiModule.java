/*
 * Builds the identification pipeline from the modules it is given, through two singleton
 * providers. cisServiceWrapperProvider builds the Retrofit client for CIS, with ConverterFactory
 * ahead of the Gson converter. identificationManagerProvider builds the IdentificationManager,
 * giving its task factory the CIS provider itself rather than a built wrapper. One MergeHelper is
 * shared by the task factory and the processor factory, and both the source and the processor use
 * the same identity DAO.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClientDiModule;
import com.oblera.pulse.tracker.internal.network.NetworkDiModule;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

import retrofit2.Retrofit;

/**
 * Wires the IdentificationManager: pending identities from the repository, sent to CIS on the
 * network task queue. CIS is at the "cis_url" option, or at the fetched configuration's.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IdentificationDiModule {
    /**
     * The modules the providers draw on; each is set once in the constructor.
     */
    @NonNull
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    @NonNull
    final ThreadsDiModule threadsDiModule;
    @NonNull
    final RepositoryDiModule repositoryDiModule;
    @NonNull
    final NetworkDiModule networkDiModule;
    @NonNull
    final IdentityClientDiModule identityClientDiModule;
    @NonNull
    final ConsentsManagerDiModule consentsManagerDiModule;

    /**
     * Builds the CIS client: the base URL from provideCisUrl, the shared OkHttp client, then the
     * two converter factories in the order given.
     */
    final Provider<CisServiceWrapper> cisServiceWrapperProvider = new SingletonProvider<CisServiceWrapper>() {
        @NonNull
        @Override
        public CisServiceWrapper create() {
            // Made from the environment and the consents manager and handed only to
            // ConverterFactory.
            CisIdentityDataManager dataManager =
                    new CisIdentityDataManager(providePulseEnvironment(), consentsManagerDiModule.provideConsentsManager());
            // Retrofit rejects a base URL whose path does not end in "/", so a cis_url option or
            // configured cis value without it makes this throw.
            CisService service = new Retrofit.Builder()
                    .baseUrl(provideCisUrl())
                    .client(networkDiModule.provideOkHttpClient())
                    // Identity converts through IdentityRequest and the response envelope, which
                    // the Gson factory after it reads and writes.
                    .addConverterFactory(new ConverterFactory(dataManager))
                    .addConverterFactory(networkDiModule.provideGsonConverterFactory())
                    .build()
                    .create(CisService.class);
            return new CisServiceWrapper(service);
        }
    };

    /**
     * Building the manager starts the first pending identity at once, so this create runs
     * repository reads.
     */
    final Provider<IdentificationManager> identificationManagerProvider = new SingletonProvider<IdentificationManager>() {
        @NonNull
        @Override
        public IdentificationManager create() {
            MergeHelper mergeHelper = new MergeHelper();
            // Takes the provider rather than a wrapper, so the CIS client is built only through
            // the task factory's use of it.
            CisSyncTaskFactory taskFactory = new CisSyncTaskFactory(mergeHelper,
                    networkDiModule.provideNetworkTaskManager(), cisServiceWrapperProvider);
            // Both factories get the same identity DAO; the source also gets the business thread
            // handler and the identity client.
            return new IdentificationManager(
                    new SourceFactory(threadsDiModule.provideBusinessThreadHandler(),
                            repositoryDiModule.provideIdentityDao(), identityClientDiModule.provideIdentityClient()),
                    new ProcessorFactory(repositoryDiModule.provideIdentityDao(), mergeHelper, taskFactory));
        }
    };

    /**
     * Only stores the modules; the CIS client and the manager are built in the providers' create
     * methods.
     */
    public IdentificationDiModule(@NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule,
                                  @NonNull ThreadsDiModule threadsDiModule,
                                  @NonNull RepositoryDiModule repositoryDiModule,
                                  @NonNull NetworkDiModule networkDiModule,
                                  @NonNull IdentityClientDiModule identityClientDiModule,
                                  @NonNull ConsentsManagerDiModule consentsManagerDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.networkDiModule = networkDiModule;
        this.identityClientDiModule = identityClientDiModule;
        this.consentsManagerDiModule = consentsManagerDiModule;
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    @NonNull
    public String provideCisUrl() {
        // A cis_url option set in the environment takes precedence; any non-null value is used
        // through toString.
        Object url = providePulseEnvironment().getConfigurationOption("cis_url");
        // Otherwise falls back to the cis field of the stored configuration.
        return url != null ? url.toString() : repositoryDiModule.provideConfiguration().cis;
    }

    /**
     * Creating the manager reads the repository, so it must be called off the main thread.
     */
    @NonNull
    public IdentificationManager provideIdentificationManager() {
        return identificationManagerProvider.get();
    }
}
