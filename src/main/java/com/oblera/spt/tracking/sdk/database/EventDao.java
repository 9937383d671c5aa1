package com.oblera.spt.tracking.sdk.database;

import androidx.annotation.NonNull;

import com.oblera.shared.events.schema.events.BaseRoutableEvent;

import java.util.Queue;

/**
 * Interface for protecting Dao type access.
 */
public interface EventDao {

    /*
     * Upper bound of events kept in storage.
     */
    int MAX_QUEUED_EVENTS = 5000;

    /**
     * @param id Identifier of the entity to delete.
     * @return Returns true if it was deleted, else false.
     */
    DaoResult<Boolean> delete(long id);

    /**
     * @return Returns how many rows were deleted.
     */
    DaoResult<Integer> deleteAll();

    /**
     * @return Return how many events exists in the database.
     */
    DaoResult<Long> eventCount();

    /**
     * @return Returns all events.
     */
    @NonNull
    DaoResult<Queue<EventRow>> findAll();

    /**
     * @param id the identifier
     * @return returns the event row with the given id if any, otherwise a result holding a NoSuchElementException
     */
    DaoResult<EventRow> findById(long id);

    /**
     * Is the storage empty?
     *
     * @return true if empty, else false.
     */
    boolean isEmpty();

    /**
     * @param event An event to persist.
     * @return Returns the id of the newly stored event.
     */
    DaoResult<Long> save(BaseRoutableEvent event);

    /**
     * Removes elements in excess, keeping the latest {@code len} events.
     *
     * @return returns the amount of removed elements.
     */
    DaoResult<Integer> truncate(int len);

    /**
     * @param id    row identifier
     * @param count incremented count value.
     * @return true if succeeded, otherwise false.
     */
    DaoResult<Boolean> updateRetryCount(long id, int count);
}
