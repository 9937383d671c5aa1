/*
 * Wires the event client and its helpers from the threads, environment, repository and consents
 * modules passed to the constructor. EventClient, EventFactory, SessionHolder and Gson are each
 * held by a SingletonProvider, so repeated provide calls return one shared object per module.
 * ConsentUpdater, SessionUpdater and EventUpdater are built anew on every call. Since every
 * SessionUpdater wraps the shared SessionHolder, all of them see and advance the same current
 * session.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManagerDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventClientDiModule {

    @NonNull
    final ThreadsDiModule threadsDiModule;

    @NonNull
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    @NonNull
    final RepositoryDiModule repositoryDiModule;

    @NonNull
    final ConsentsManagerDiModule consentsManagerDiModule;

    final Provider<EventFactory> eventFactoryProvider = new SingletonProvider<EventFactory>() {
        @NonNull
        @Override
        public EventFactory create() {
            return new EventFactory();
        }
    };

    /**
     * Created lazily on first use, taking the organization from the environment at that moment;
     * later changes to the environment do not reach the holder once it exists.
     */
    final Provider<Session.SessionHolder> sessionHolderProvider = new SingletonProvider<Session.SessionHolder>() {
        @NonNull
        @Override
        public Session.SessionHolder create() {
            return new Session.SessionHolder(provideOrganization());
        }
    };

    /**
     * Built once, so the EventUpdater and EventFactory handed over here stay fixed for the
     * client's lifetime; updaters from later provideEventUpdater calls are separate objects.
     */
    final Provider<EventClient> eventClientProvider = new SingletonProvider<EventClient>() {
        @NonNull
        @Override
        public EventClient create() {
            return new EventClient(
                provideBusinessThreadHandler(),
                provideClientThreadHandler(),
                provideEventFactory(),
                provideSessionHolder(),
                provideEventUpdater(),
                provideEventDao()
            );
        }
    };

    final Provider<Gson> gsonProvider = new SingletonProvider<Gson>() {
        @NonNull
        @Override
        public Gson create() {
            return new Gson();
        }
    };

    /**
     * Only stores the sibling modules; nothing is created until a provide method is first called.
     */
    public EventClientDiModule(
            @NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule,
            @NonNull ThreadsDiModule threadsDiModule,
            @NonNull RepositoryDiModule repositoryDiModule,
            @NonNull ConsentsManagerDiModule consentsManagerDiModule
    ) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
        this.consentsManagerDiModule = consentsManagerDiModule;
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
     * A fresh ConsentUpdater on each call, though every one shares the singleton ConsentsManager
     * and Gson, so consents set on the manager later are still seen.
     */
    @NonNull
    public ConsentUpdater provideConsentUpdater() {
        return new ConsentUpdater(provideConsentsManager(), provideGson());
    }

    @NonNull
    public ConsentsManager provideConsentsManager() {
        return consentsManagerDiModule.provideConsentsManager();
    }

    @NonNull
    public EventClient provideEventClient() {
        return eventClientProvider.get();
    }

    @NonNull
    public EventDao provideEventDao() {
        return repositoryDiModule.provideEventDao();
    }

    @NonNull
    public EventFactory provideEventFactory() {
        return eventFactoryProvider.get();
    }

    /**
     * Each call builds a new updater pair; the session part still reaches the shared SessionHolder
     * through provideSessionHolder.
     */
    @NonNull
    public EventUpdater provideEventUpdater() {
        return new EventUpdater(provideSessionUpdater(), provideConsentUpdater());
    }

    @NonNull
    public Gson provideGson() {
        return gsonProvider.get();
    }


    /**
     * Read through the environment module on each call; the SessionHolder only uses the value seen
     * at its creation.
     */
    @NonNull
    public String provideOrganization() {
        return providePulseEnvironment().getOrganization();
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    @NonNull
    public Session.SessionHolder provideSessionHolder() {
        return sessionHolderProvider.get();
    }

    @NonNull
    public SessionUpdater provideSessionUpdater() {
        return new SessionUpdater(provideSessionHolder());
    }
}
