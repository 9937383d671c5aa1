package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public abstract class IdentityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void add(@NonNull Identity identity);

    @Nullable
    @Query("SELECT * FROM Identity WHERE _id = :identityId")
    public abstract Identity get(long identityId);

    @Nullable
    @Query("SELECT * FROM Identity ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLast();

    @Nullable
    @Query("SELECT * FROM Identity WHERE `ready` = 1 ORDER BY _id DESC LIMIT 1")
    public abstract Identity getLastReady();

    /**
     * Returns null once every row is ready or the table is empty.
     */
    @Nullable
    @Query("SELECT * FROM Identity WHERE `ready` = 0 ORDER BY _id ASC LIMIT 1")
    public abstract Identity getOldestNotReady();

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(@NonNull Identity identity);
}
