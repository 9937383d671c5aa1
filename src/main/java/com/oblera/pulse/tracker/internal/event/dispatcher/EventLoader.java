package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an identity's oldest events, completes those not yet ready with the identity, and splits
 * them into batches of at most MAX_BATCH_BYTES of JSON (a larger single event gets a batch of its
 * own).
 */
class EventLoader {
    static final int MAX_BATCH_BYTES = 64 * 1024;

    @NonNull
    private final EventDao eventDao;
    @NonNull
    private final EventUpdater eventUpdater;

    EventLoader(@NonNull EventDao eventDao, @NonNull EventUpdater eventUpdater) {
        this.eventDao = eventDao;
        this.eventUpdater = eventUpdater;
    }

    @NonNull
    public List<Batch> getBatchesForIdentity(@NonNull Identity identity) {
        List<Batch> batches = new ArrayList<>();
        List<Event> current = new ArrayList<>();
        int currentBytes = 0;
        for (Event event : eventDao.getEventsForIdentity(identity.id)) {
            Event ready = event.isReady ? event : eventUpdater.update(event, identity);
            if (!current.isEmpty() && currentBytes + ready.getJsonLength() > MAX_BATCH_BYTES) {
                batches.add(new Batch(current));
                current = new ArrayList<>();
                currentBytes = 0;
            }
            current.add(ready);
            currentBytes += ready.getJsonLength();
        }
        if (!current.isEmpty()) {
            batches.add(new Batch(current));
        }
        return batches;
    }
}
