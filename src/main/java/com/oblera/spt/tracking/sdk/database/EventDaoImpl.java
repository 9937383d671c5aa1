/*
 * Runs each event-storage operation on the shared SQLite adapter under one fair static lock and
 * returns the outcome as a DaoResult rather than throwing. Each public method wraps a single
 * adapter call in an anonymous DaoCommand and passes it to doSafe, which takes the lock, opens the
 * adapter, runs the command, then closes the adapter and releases the lock. Queries turn cursor
 * rows into EventRow objects and skip rows whose event text is null. save makes separate locked
 * calls to count, trim and insert.
 */
package com.oblera.spt.tracking.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.oblera.shared.events.SDKGson;
import com.oblera.shared.events.schema.events.BaseRoutableEvent;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Data access object which wraps the event database adapter. The DAO adapter lock is re-entrant but
 * if it cannot be acquired within 10 seconds a DaoResult with an IllegalStateException will be returned as result.
 */
public class EventDaoImpl implements EventDao {

    public static final String TAG = "EventDaoImpl";
    /**
     * Static and fair, so every instance queues on the same lock in arrival order; this matters
     * because the adapter keeps its database handle in static fields that all instances share.
     */
    private static final ReentrantLock lock = new ReentrantLock(true);
    private static final Gson gson = SDKGson.createDBGson();
    private EventDatabaseAdapter databaseAdapter;

    public EventDaoImpl(Context context) {
        this.databaseAdapter = new EventDatabaseAdapter(context);
    }

    private void close(Cursor eventCursor) {
        if (eventCursor != null) {
            eventCursor.close();
        }
    }

    @Nullable
    private EventRow extractEventRow(Cursor eventCursor) {

        // Id and retry count are read as text and parsed, so a non-numeric value throws
        // NumberFormatException, which doSafe does not catch and which therefore reaches the
        // caller.
        long rowId = Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex(EventDatabaseAdapter.COLUMN_PRIMARY_KEY)));
        String serializedEvent = eventCursor.getString(eventCursor.getColumnIndex(EventDatabaseAdapter.COLUMN_EVENT));
        int retryCount = Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex(EventDatabaseAdapter.COLUMN_RETRY_COUNT)));

        // A null here is dropped by extractEvents, but findById wraps it in a successful result
        // whose value is null.
        if (serializedEvent == null) {
            SPTLogContainer.logger.d(TAG, "Found erroneous (null) spt event string. Ignoring...");
            return null;
        }

        return new EventRow(rowId, serializedEvent, retryCount);
    }

    private Queue<EventRow> extractEvents(Cursor eventCursor) {
        Queue<EventRow> rows = new LinkedList<EventRow>();
        // The cursor starts before the first row, so moveToNext visits every row; the order is
        // whatever the unordered query returns.
        while (eventCursor.moveToNext()) {
            EventRow row = extractEventRow(eventCursor);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public DaoResult<Boolean> delete(final long id) {
        return doSafe(new DaoCommand<Boolean>() {
            @Override
            public DaoResult<Boolean> perform(EventDatabaseAdapter adapter) {
                return new DaoResult<>(adapter.deleteById(id));
            }
        });
    }

    @Override
    public DaoResult<Integer> deleteAll() {
        return doSafe(new DaoCommand<Integer>() {
            @Override
            public DaoResult<Integer> perform(EventDatabaseAdapter adapter) {
                return new DaoResult<>(adapter.deleteAllEvents());
            }
        });
    }

    @NonNull
    public <T> DaoResult<T> doSafe(DaoCommand<T> command) {
        try {
            // Waits up to 10 seconds; on timeout or interrupt the caller gets an
            // IllegalStateException result instead of blocking.
            if (lock.tryLock(10, TimeUnit.SECONDS)) {
                try {
                    // The inner finally closes the adapter while the lock is still held, and it
                    // runs even when open fails or the command throws; only SQLException becomes a
                    // failed result, and other exceptions propagate.
                    if (!databaseAdapter.open()) {
                        return new DaoResult<>(new IllegalStateException("Unable to open database"));
                    }

                    return command.perform(databaseAdapter);

                } catch (SQLException e) {
                    return new DaoResult<>(e);
                } finally {
                    databaseAdapter.close();
                }
            } else {
                return new DaoResult<>(new IllegalStateException("Unable to acquire lock"));
            }
        } catch (InterruptedException e) {
            return new DaoResult<>(new IllegalStateException("Unable to acquire lock"));
        } finally {
            // The lock may never have been taken (timeout or interrupt), and unlocking a lock the
            // thread does not hold would throw.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }

    }

    @Override
    public DaoResult<Long> eventCount() {
        return doSafe(new DaoCommand<Long>() {
            @Override
            public DaoResult<Long> perform(EventDatabaseAdapter adapter) {
                return new DaoResult<>(adapter.count());
            }
        });
    }

    @Override
    @NonNull
    public DaoResult<Queue<EventRow>> findAll() {
        return doSafe(new DaoCommand<Queue<EventRow>>() {
            @Override
            public DaoResult<Queue<EventRow>> perform(EventDatabaseAdapter adapter) {
                Cursor eventCursor = null;
                try {
                    eventCursor = adapter.findAllEvents();
                    return new DaoResult<>(extractEvents(eventCursor));
                } finally {
                    // Rows are copied into the queue before the cursor closes, so the returned
                    // queue stays usable.
                    close(eventCursor);
                }
            }
        });
    }

    @Override
    @Nullable
    public DaoResult<EventRow> findById(final long id) {
        return doSafe(new DaoCommand<EventRow>() {
            @Override
            public DaoResult<EventRow> perform(EventDatabaseAdapter adapter) {
                Cursor cursor = null;
                try {
                    cursor = adapter.findById(id);
                    // No cursor or no matching row gives a failed result holding
                    // NoSuchElementException.
                    if (cursor == null || !cursor.moveToNext()) {
                        return new DaoResult<>(new NoSuchElementException());
                    }
                    return new DaoResult<>(extractEventRow(cursor));
                } finally {
                    close(cursor);
                }
            }
        });
    }

    @Override
    public boolean isEmpty() {
        DaoResult<Boolean> daoResult = doSafe(new DaoCommand<Boolean>() {
            @Override
            public DaoResult<Boolean> perform(EventDatabaseAdapter adapter) {
                return new DaoResult<>(adapter.isEmpty());
            }
        });

        // Any failure, such as a lock timeout or an unopened database, is reported as empty.
        return !daoResult.isSuccess() || daoResult.getValue();
    }

    @Override
    public DaoResult<Long> save(final BaseRoutableEvent event) {
        DaoResult<Long> countResult = eventCount();
        Long eventCount = countResult.getValue();
        // Count and trim run as separate locked steps before the insert, so the table can end at
        // MAX_QUEUED_EVENTS + 1: with 5001 rows it trims to 5000 and then inserts, giving 5001;
        // with 5000 it skips trimming and also reaches 5001. A failed count leaves the value null
        // and skips trimming.
        if (eventCount != null && eventCount > MAX_QUEUED_EVENTS) {
            truncate(MAX_QUEUED_EVENTS);
        }

        return doSafe(new DaoCommand<Long>() {
            @Override
            public DaoResult<Long> perform(EventDatabaseAdapter adapter) {
                return new DaoResult<>(adapter.storeEvent(event));
            }
        });
    }

    @Override
    public DaoResult<Integer> truncate(final int max) {
        return doSafe(new DaoCommand<Integer>() {
            @Override
            public DaoResult<Integer> perform(EventDatabaseAdapter adapter) {
                // Keeps the newest max rows, ordered by created time and then row id, and returns
                // how many were deleted.
                return new DaoResult<>(adapter.truncate(max));
            }
        });
    }

    @Override
    public DaoResult<Boolean> updateRetryCount(final long id, final int retryCount) {
        return doSafe(new DaoCommand<Boolean>() {
            @Override
            public DaoResult<Boolean> perform(EventDatabaseAdapter adapter) {
                // True only when exactly one row changed, so an unknown id yields a successful
                // result holding false.
                return new DaoResult<>(adapter.updateRetryCount(id, retryCount));
            }
        });
    }
}
