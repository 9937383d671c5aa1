/*
 * Holds one batch's events as a read-only view of the list it was given.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Event;

import java.util.Collections;
import java.util.List;

/**
 * Events sent to the collector in one request.
 */
class Batch {
    @NonNull
    private final List<Event> items;

    Batch(@NonNull List<Event> items) {
        // The view is not a copy: later changes to the given list show through, while callers of
        // getItems cannot change it.
        this.items = Collections.unmodifiableList(items);
    }

    @NonNull
    public List<Event> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
