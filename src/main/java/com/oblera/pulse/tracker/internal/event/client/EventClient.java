package com.oblera.pulse.tracker.internal.event.client;

import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.SafeList;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The task of this class is to add the events to the database asynchronously and notify the
 * listeners which are attached at that point to the Pulse instance. It won't notify the listener
 * if they are attached after the event has been added to the database.
 */
@WorkerThread
public class EventClient {

    @NonNull
    private final EventFactory eventFactory;

    @NonNull
    private final EventDao eventDao;

    @NonNull
    private final List<Event> events;

    @NonNull
    private final List<CountDownLatch> latches;

    @NonNull
    private final SafeList<Listener> listeners;

    @NonNull
    private final Session.SessionHolder sessionHolder;

    @NonNull
    private final Runnable resetRunnable;

    @NonNull
    private final Runnable saveEventRunnable;

    @NonNull
    private final Runnable notifyListenersRunnable;

    @NonNull
    private final HandlerWrapper clientThreadHandler;

    @NonNull
    private final HandlerWrapper businessThreadHandler;

    @NonNull
    private final EventUpdater eventUpdater;

    public EventClient(@NonNull HandlerWrapper businessThreadHandler,
                       @NonNull HandlerWrapper clientThreadHandler,
                       @NonNull EventFactory eventFactory,
                       @NonNull Session.SessionHolder sessionHolder,
                       @NonNull EventUpdater eventUpdater,
                       @NonNull EventDao eventDao) {
        this.businessThreadHandler = businessThreadHandler;
        this.clientThreadHandler = clientThreadHandler;
        this.eventFactory = eventFactory;
        this.sessionHolder = sessionHolder;
        this.eventUpdater = eventUpdater;
        this.eventDao = eventDao;
        events = new LinkedList<>();
        latches = new LinkedList<>();
        listeners = new SafeList<>();
        // Each runnable is created once and reused for every post.
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                resetSessionHolder();
            }
        };

        saveEventRunnable = new Runnable() {
            @Override
            public void run() {
                updateAndSaveEvent();
            }
        };

        notifyListenersRunnable = new Runnable() {
            @Override
            public void run() {
                notifyListeners();
            }
        };
    }

    /**
     * Add the event to the database and notify the listener.
     *
     * @param event The event to be added to the database
     * @param latch An optional {@link CountDownLatch} that will be rendezvoused with when the event is added to the repository.
     */
    @AnyThread
    private void addToDbAndNotify(@NonNull Event event, @Nullable CountDownLatch latch) {
        // events and latches are parallel queues, so both must be appended under one lock. Index 0
        // of each must belong to the same put call.
        synchronized (this) {
            events.add(event);
            latches.add(latch);
        }

        // One post is made for each queued pair, and each run of updateAndSaveEvent removes
        // exactly one pair, so posts and queued events must stay one to one.
        this.clientThreadHandler.post(saveEventRunnable);
    }

    /**
     * Add a listener to the client that will be notified when a new event is added to the database.
     *
     * @param listener an implementation of the listener to get called.
     */
    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    /**
     * Notify all the listeners that a new event has been added to the repository.
     */
    public void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onNewEvent();
        }
    }

    /**
     * Update the event with current session if necessary, save it into the repository and notify the listeners.
     *
     * @param body the JSON body of the event
     * @param latch An optional {@link CountDownLatch} that will be rendezvoused with when the event is added to the repository.
     */
    @AnyThread
    public void put(@NonNull String body, @Nullable CountDownLatch latch) {
        // The event is built on the caller's thread. Session and consent data are added later on
        // the client thread, so they reflect the state when the event is saved.
        final Event event = eventFactory.create(body);
        addToDbAndNotify(event, latch);
    }

    /**
     * Remove a specific listener to be notified when a new events is added to the repository.
     *
     * @param listener the listener implementation to be removed
     */
    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Reset current session so as to force future events to start a new session.
     */
    @AnyThread
    public void resetSession() {
        // The reset runs on the client thread, where SessionHolder is used while saving events,
        // rather than on the caller's thread.
        this.clientThreadHandler.post(resetRunnable);
    }

    /**
     * Reset the session holder so as to force future events to start a new session.
     */
    public void resetSessionHolder() {
        sessionHolder.reset();
    }

    /**
     * Call the updaters to add the correct information on the event, save / update the event to the database and
     * notify the listeners that the event has been added.
     */
    public void updateAndSaveEvent() {
        Event event;
        CountDownLatch latch;

        synchronized (this) {
            // Pairs are removed from the front, so events are saved in put order. The queue cannot
            // be empty here while posts match adds.
            event = events.remove(0);
            latch = latches.remove(0);
        }

        // This throws if the body is not a JSON object. The latch is then released and nothing else
        // runs: no insert or notification.
        final Event updatedEvent;
        try {
            updatedEvent = eventUpdater.updateEvent(event);
        } catch (final RuntimeException e) {
            if (latch != null) {
                latch.countDown();
            }
            throw e;
        }
        // A constraint violation drops the event without an error. The latch is still released and
        // listeners are still notified.
        try {
            eventDao.insert(updatedEvent);
        } catch (final SQLiteConstraintException sqlce) {

        }

        // The latch is released only after the insert attempt, so a waiting thread resumes once
        // the event is stored or rejected.
        if (latch != null) {
            latch.countDown();
        }

        // Listeners are called on the business thread, not on the client thread that saved the
        // event.
        businessThreadHandler.post(notifyListenersRunnable);
    }

    /**
     * Needed for notifying the Pulse object every time a new event is added to the repository.
     */
    public interface Listener {
        void onNewEvent();
    }

}
