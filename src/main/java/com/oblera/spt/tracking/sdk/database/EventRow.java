package com.oblera.spt.tracking.sdk.database;

import androidx.annotation.NonNull;

import com.oblera.shared.events.util.Preconditions;

/**
 * A concrete representation of a row in the db.
 */
public class EventRow {

    private long id;
    private String event;
    /**
     * A snapshot of the stored count; updating the row through the DAO does not change this
     * object.
     */
    private int retryCount;

    public EventRow(final long id, @NonNull final String eventString, final int retryCount) {
        this.id = id;
        // A null event string fails here, which is why the DAO skips rows with a null event column
        // before building one.
        this.event = Preconditions.checkNotNull(eventString);
        this.retryCount = retryCount;
    }

    /**
     * @return Returns an event string.
     */
    @NonNull
    public String getEvent() {
        return event;
    }

    /**
     * @return the row id of this event row
     */
    public long getId() {
        return id;
    }

    /**
     * Returns the retry count for an Event.
     *
     * @return the retry count.
     */
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String toString() {
        // Includes the full serialized event, so the output can be long.
        return "EventRow{" +
                "id=" + id +
                ", sptEvent=" + event +
                ", retryCount=" + retryCount +
                '}';
    }
}
