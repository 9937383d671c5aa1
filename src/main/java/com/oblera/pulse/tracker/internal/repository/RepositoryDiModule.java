/*
 * Dependency module that picks the database provider once, in the constructor, from the
 * environment's "enable_advanced_testing" option. It hands out the database, its four DAOs and the
 * current configuration through that provider. Every provide call goes through
 * databaseProvider.get(), so the DAOs come from whatever database that provider returns.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.Room;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

/**
 * The database, on disk under the "database_name" option, or in memory when advanced testing is on.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RepositoryDiModule {
    @NonNull
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;

    final Provider<PulseDatabase> databaseProvider;

    public RepositoryDiModule(@NonNull final PulseEnvironmentDiModule pulseEnvironmentDiModule) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        // Only a real Boolean true counts here; a missing option, false, or the string "true" all
        // choose the on-disk database.
        if (Boolean.TRUE.equals(providePulseEnvironment().getConfigurationOption("enable_advanced_testing"))) {
            this.databaseProvider = new InMemoryPulseDatabaseProvider(pulseEnvironmentDiModule);
        } else {
            // Room.databaseBuilder runs only when create() is called, not in this constructor.
            this.databaseProvider = new SingletonProvider<PulseDatabase>() {
                @NonNull
                @Override
                public PulseDatabase create() {
                    PulseEnvironment environment = providePulseEnvironment();
                    // A schema older than version 3 is migrated; from 3 on, an older file is
                    // recreated, losing only events not yet sent.
                    return Room.databaseBuilder(environment.getApplicationContext(), PulseDatabase.class,
                                    String.valueOf(environment.getConfigurationOption("database_name")))
                            .addMigrations(new Migration1To2(), new Migration2To3())
                            .fallbackToDestructiveMigration()
                            .build();
                }
            };
        }
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return pulseEnvironmentDiModule.providePulseEnvironment();
    }

    @NonNull
    public PulseDatabase provideDatabase() {
        return databaseProvider.get();
    }

    @NonNull
    public EventDao provideEventDao() {
        return provideDatabase().eventDao();
    }

    @NonNull
    public IdentityDao provideIdentityDao() {
        return provideDatabase().identityDao();
    }

    @NonNull
    public CleanerDao provideCleanerDao() {
        return provideDatabase().cleanerDao();
    }

    @NonNull
    public ConfigurationDao provideConfigurationDao() {
        return provideDatabase().configurationDao();
    }

    /**
     * The configuration fetched last, or the default one before any was fetched.
     */
    @NonNull
    public Configuration provideConfiguration() {
        // This reads row 0 with a Room query on the calling thread. The on-disk database built
        // here does not allow main-thread queries, so Room throws if this runs on the main thread.
        Configuration configuration = provideConfigurationDao().get();
        // Before the first fetch there is no row 0, so get() returns null and
        // Configuration.DEFAULT is used; the default is not written to the table.
        return configuration != null ? configuration : Configuration.DEFAULT;
    }
}
