/*
 * Dispatches all stored events of one identity, one batch at a time, then asks for the next
 * identity. process either deletes the identity's events when tracking is not allowed or loads its
 * batches. The head of batches is the batch in flight, sent through one reused NetworkTask. That
 * task's callbacks drive cleanupAfterDispatch on success and saveUpdatedEventsAfterFailure on
 * failure.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.util.LinkedList;
import java.util.List;

class Processor extends DataProcessor<Identity> {

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    private final EventDao eventDao;

    @NonNull
    private final EventLoader eventLoader;

    @NonNull
    private final NetworkTask task;

    @NonNull
    private final DispatchManager.Listener callback;

    @Nullable
    private List<Batch> batches;

    private boolean eventsSaved;

    @Override
    public void process(@NonNull Identity identity) {
        if (!identity.isTrackingAllowed()) {
            this.eventDao.deleteEventsForIdentity(identity.id);
            this.callback.onDispatchDone();
            this.requestNewItem();
            return;
        }

        // Copied into a LinkedList so the head can be removed after each successful send, whatever
        // list the loader returns.
        this.batches = new LinkedList<>(this.eventLoader.getBatchesForIdentity(identity));
        if (this.batches.isEmpty()) {
            this.batches = null;
            this.callback.onDispatchDone();
            this.requestNewItem();
            return;
        }

        // Reset for each identity, so the first failure of this run writes the events back once.
        this.eventsSaved = false;
        this.dispatchNextBatch();
    }

    public Processor(
            @NonNull IdentityDao identityDao,
            @NonNull EventDao eventDao,
            @NonNull EventLoader eventLoader,
            @NonNull NetworkTaskFactory networkTaskFactory,
            @NonNull DispatchManager.Listener callback
    ) {
        this.identityDao = identityDao;
        this.eventDao = eventDao;
        this.eventLoader = eventLoader;
        this.callback = callback;
        this.task = networkTaskFactory.create(new NetworkTask.Callback() {
            @Override
            public void onDispatchCompleted() {
                Processor.this.cleanupAfterDispatch();
            }

            @Override
            public void onDispatchFailed() {
                Processor.this.saveUpdatedEventsAfterFailure();
            }
        });
    }

    private void dispatchNextBatch() {
        AssertionUtils.assertNotNull(this.batches);
        AssertionUtils.assertFalse("Wanted to dispatch a batch but list is empty.", this.batches.isEmpty());

        final Batch batch = this.batches.get(0);
        AssertionUtils.assertFalse("Wanted to dispatch a batch but it is empty.", batch.isEmpty());

        this.task.start(batch);
    }

    public void cleanupAfterDispatch() {
        AssertionUtils.assertNotNull(this.batches);
        AssertionUtils.assertFalse("Wanted to do cleanup after dispatch but found no batches. This shouldn't happen.", this.batches.isEmpty());

        // The head is the batch just answered with 200 or 400, so its events are deleted from
        // storage.
        final Batch batch = this.batches.remove(0);
        this.eventDao.delete(batch.getItems());

        if (this.batches.isEmpty()) {
            this.batches = null;
            this.callback.onDispatchDone();
            this.requestNewItem();
        } else {
            // onDispatchDone fires after every batch, not only the last one.
            this.callback.onDispatchDone();
            this.dispatchNextBatch();
        }
    }

    public void saveUpdatedEventsAfterFailure() {
        // Only the first failure in a run writes events. For example, with three batches where the
        // first fails twice, the first failure updates the items of all three batches and the
        // second failure returns here.
        if (this.eventsSaved)
            return;

        AssertionUtils.assertNotNull(this.batches);

        for (final Batch batch : this.batches) {
            this.eventDao.update(batch.getItems());
        }

        this.eventsSaved = true;
    }

}
