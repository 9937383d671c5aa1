/*
 * Caps the Identity and Event tables at a given number of rows each by deleting the oldest rows by
 * _id. Both trims run in one transaction, identities first, so the ForeignKey cascade declared on
 * Event can remove the events of trimmed identities before the event cap is applied.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

@Dao
public abstract class CleanerDao {

    @Transaction
    public void clean(int maxEvents, int maxIdentities) {
        trimIdentities(maxIdentities);
        trimEvents(maxEvents);
    }

    /**
     * Keeps the newest maxEvents rows: with ids 1 to 5 and maxEvents 3, the descending subquery
     * skips 5, 4 and 3 and yields 2, so ids 1 and 2 are deleted. With no more than maxEvents rows
     * the subquery is NULL and nothing is deleted.
     */
    @Query("DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET :maxEvents)")
    public abstract void trimEvents(int maxEvents);

    @Query("DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET :maxIdentities)")
    public abstract void trimIdentities(int maxIdentities);

}
