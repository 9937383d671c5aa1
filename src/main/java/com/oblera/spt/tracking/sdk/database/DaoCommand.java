package com.oblera.spt.tracking.sdk.database;

/**
 * One piece of work on the open database, run by EventDaoImpl under its lock.
 */
public interface DaoCommand<T> {
    DaoResult<T> perform(EventDatabaseAdapter adapter);
}
