package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * The one configuration row (id 0): the last one fetched from the configuration URL.
 */
@Dao
public abstract class ConfigurationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void put(@NonNull Configuration configuration);

    @Nullable
    @Query("SELECT * FROM Configuration WHERE _id = 0")
    public abstract Configuration get();
}
