/*
 * Builds in-memory Room PulseDatabase instances on the application context taken from
 * PulseEnvironmentDiModule, and closes the database the previous create() returned before each new
 * one is built.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;

import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

/**
 * Always in memory; closes the previously created database before creating a new one.
 */
class InMemoryPulseDatabaseProvider extends SingletonProvider<PulseDatabase> {

  /**
   * Static, so it is shared by every provider of this class: whichever instance calls create
   * closes the database that any of them built last.
   */
  @Nullable
  private static PulseDatabase previousInstance;

  @NonNull
  private final PulseEnvironmentDiModule pulseEnvironmentDiModule;

  public InMemoryPulseDatabaseProvider(@NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule) {
    this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
  }

  @Override
  @NonNull
  public PulseDatabase create() {
    closePreviousInstance();

    // Main-thread queries are allowed on this database, and its contents are gone once it is
    // closed.
    previousInstance = Room.inMemoryDatabaseBuilder(
        pulseEnvironmentDiModule.providePulseEnvironment().getApplicationContext(),
        PulseDatabase.class)
        .allowMainThreadQueries()
        .build();

    return previousInstance;
  }

  private static void closePreviousInstance() {
    if (previousInstance == null) {
      return;
    }

    // Any exception from close is ignored, so a new database is still created; the field is
    // overwritten right after.
    try {
      previousInstance.close();
    } catch (Exception e) {
    }
  }
}
