package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Event;

/**
 * Create an instance of the Event class and adds the data passed to it.
 */
class EventFactory {

    /**
     * Create an event based on the data passed.
     * @param body the JSON body of the event
     * @return the created event.
     */
    @AnyThread
    @NonNull
    public Event create(@NonNull String body) {
        // Events start with id and identity 0 and isReady false. Session and consent data are
        // added later by EventUpdater.
        return new Event(0, body, 0, false);
    }

}
