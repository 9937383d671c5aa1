package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The events waiting to be sent, the identities they are sent with and the configuration fetched last.
 */
@Database(entities = {Event.class, Identity.class, Configuration.class}, version = PulseDatabase.VERSION)
public abstract class PulseDatabase extends RoomDatabase {
    static final int VERSION = 4;

    public abstract EventDao eventDao();

    public abstract IdentityDao identityDao();

    public abstract CleanerDao cleanerDao();

    public abstract ConfigurationDao configurationDao();
}
