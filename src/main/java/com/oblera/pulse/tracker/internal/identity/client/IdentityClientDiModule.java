/*
 * Builds an IdentityClient from the thread handlers of ThreadsDiModule and the IdentityDao of
 * RepositoryDiModule. The factory and the client each come from a SingletonProvider field whose
 * create method builds the object, and the provide methods return that provider's get result.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class IdentityClientDiModule {
    @NonNull
    final ThreadsDiModule threadsDiModule;

    @NonNull
    final RepositoryDiModule repositoryDiModule;

    public IdentityClientDiModule(
        @NonNull ThreadsDiModule threadsDiModule,
        @NonNull RepositoryDiModule repositoryDiModule
    ) {
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
    }

    @NonNull
    public HandlerWrapper provideBusinessThreadHandler() {
        return threadsDiModule.provideBusinessThreadHandler();
    }

    @NonNull
    public HandlerWrapper provideClientThreadHandler() {
        return threadsDiModule.provideClientThreadHandler();
    }

    /**
     * Field initializers run before the constructor body assigns the two modules. This works only
     * because create reads the modules through the provide methods when get is called, not when
     * the provider is built.
     */
    final Provider<IdentityFactory> identityFactoryProvider = new SingletonProvider<IdentityFactory>() {
        @NonNull
        @Override
        public IdentityFactory create() {
            return new IdentityFactory();
        }
    };

    @NonNull
    public IdentityFactory provideIdentityFactory() {
        return identityFactoryProvider.get();
    }

    @NonNull
    public IdentityDao provideIdentityDao() {
        return repositoryDiModule.provideIdentityDao();
    }

    final Provider<IdentityClient> identityClientProvider = new SingletonProvider<IdentityClient>() {
        @NonNull
        @Override
        public IdentityClient create() {
            // The business handler comes first and the client handler second, matching
            // IdentityClient's constructor. Swapping them would run saves and notifications on
            // each other's threads.
            return new IdentityClient(
                provideBusinessThreadHandler(),
                provideClientThreadHandler(),
                provideIdentityFactory(),
                provideIdentityDao()
            );
        }
    };

    @NonNull
    public IdentityClient provideIdentityClient() {
        return identityClientProvider.get();
    }
}
