/*
 * Decides when the dispatcher looks for work and which identity it hands to the processor.
 * Callbacks for new events and for finished identification both call throttle. throttle posts at
 * most one delayed offerNextData at a time, and that run clears the flag and calls offerNext from
 * the base DataSource. retrieveData picks the identity of the oldest stored event, but only once
 * that identity is ready.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.components.DataSource;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class Source extends DataSource<Identity> {

    @NonNull
    private final HandlerWrapper businessThreadHandler;

    @NonNull
    private final EventDao eventDao;

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    private final EventClient eventClient;

    @NonNull
    private final IdentificationManager identificationManager;

    @NonNull
    private final Runnable offerNextDataRunnable;

    private final long delay;

    /**
     * True while a delayed offerNextData is posted and has not yet run; it folds a burst of
     * notifications into one post.
     */
    private boolean isScheduled;

    public Source(
            @NonNull HandlerWrapper businessThreadHandler,
            @NonNull DataProcessor<Identity> processor,
            @NonNull EventDao eventDao,
            @NonNull IdentityDao identityDao,
            @NonNull EventClient eventClient,
            @NonNull IdentificationManager identificationManager,
            long delay
    ) {
        super(businessThreadHandler, processor);
        this.businessThreadHandler = businessThreadHandler;
        this.eventDao = eventDao;
        this.identityDao = identityDao;
        this.eventClient = eventClient;
        this.identificationManager = identificationManager;
        this.delay = delay;
        this.offerNextDataRunnable = new Runnable() {
            @Override
            public void run() {
                Source.this.offerNextData();
            }
        };

        eventClient.addListener(new EventClient.Listener() {
            @Override
            public void onNewEvent() {
                Source.this.throttle();
            }
        });

        identificationManager.addListener(new IdentificationManager.Listener() {
            @Override
            public void onIdentificationDone() {
                Source.this.throttle();
            }
        });
    }

    @Nullable
    @Override
    public Identity retrieveData() {
        final Event event = this.eventDao.getOldest();

        if (event == null) {
            return null;
        }

        final Identity identity = this.identityDao.get(event.identity);

        // Only the oldest event decides. If its identity is not ready, null is returned even when
        // newer events belong to ready identities; the identification callback throttles again
        // once identification finishes.
        if (identity.isReady()) {
            return identity;
        }

        return null;
    }

    public void offerNextData() {
        // Cleared before offerNext so that notifications arriving during or after this run can
        // schedule a new one.
        this.isScheduled = false;
        this.offerNext();
    }

    public void throttle() {
        // Example: with three new-event notifications in quick succession, the first posts the
        // runnable and the other two return here, giving one offerNext after delay.
        if (this.isScheduled)
            return;

        this.isScheduled = true;
        this.businessThreadHandler.postDelayed(this.offerNextDataRunnable, this.delay);
    }

}
