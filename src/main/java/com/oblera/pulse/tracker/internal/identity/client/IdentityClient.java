/*
 * Turns identity changes requested from any thread into stored Identity rows and notifies
 * listeners once each row is written. Each public change method builds an Identity through
 * IdentityFactory and hands it to addToDbAndNotify, which queues it under the object lock and
 * posts one save task to the client thread. On that thread saveIdentity takes the oldest queued
 * identity, writes it through IdentityDao, and posts a notification task to the business thread,
 * where notifyListeners calls every registered Listener. One save task is posted per queued
 * identity and the queue is first in, first out, so rows are written in request order.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.SafeList;

import java.util.LinkedList;
import java.util.List;

@WorkerThread
public class IdentityClient {

    /**
     * Called on the business thread after an identity row has been written. The callback carries
     * no data, so implementations have to fetch the new state themselves.
     */
    public interface Listener {
        void onNewIdentity();
    }

    @Deprecated
    @AnyThread
    public void advertisementConsentChanged() {
        // Records an advertisement consent change with both the advertisement id and the consent
        // data set to null.
        advertisementConsentChanged(null, null);
    }

    @AnyThread
    public void advertisementConsentChanged(@Nullable String advertisementId, @Nullable String consentData) {
        addToDbAndNotify(identityFactory.createForAdvertisementConsent(advertisementId, consentData));
    }

    @NonNull
    private final HandlerWrapper businessThreadHandler;

    @NonNull
    private final HandlerWrapper clientThreadHandler;

    @NonNull
    private final IdentityFactory identityFactory;

    @NonNull
    private final IdentityDao identityDao;

    /**
     * Identities still waiting to be written, oldest first. Caller threads and the client thread
     * share this list, so every access happens inside synchronized (this).
     */
    @NonNull
    private final List<Identity> identities;

    @NonNull
    private final SafeList<Listener> listeners;

    /**
     * Both tasks are built once, so every post reuses the same Runnable instead of allocating one
     * per change.
     */
    @NonNull
    private final Runnable saveIdentityRunnable;

    @NonNull
    private final Runnable notifyListenersRunnable;

    public IdentityClient(
        @NonNull HandlerWrapper businessThreadHandler,
        @NonNull HandlerWrapper clientThreadHandler,
        @NonNull IdentityFactory identityFactory,
        @NonNull IdentityDao identityDao
    ) {
        this.businessThreadHandler = businessThreadHandler;
        this.clientThreadHandler = clientThreadHandler;
        this.identityFactory = identityFactory;
        this.identityDao = identityDao;
        this.identities = new LinkedList<>();
        this.listeners = new SafeList<>();
        this.saveIdentityRunnable = new Runnable() {
            @Override
            public void run() {
                saveIdentity();
            }
        };
        this.notifyListenersRunnable = new Runnable() {
            @Override
            public void run() {
                notifyListeners();
            }
        };
    }

    @AnyThread
    private void addToDbAndNotify(@NonNull Identity identity) {
        // The identity is queued before the task is posted, so the save task always finds at least
        // the entry it was posted for.
        synchronized (this) {
            identities.add(identity);
        }
        clientThreadHandler.post(saveIdentityRunnable);
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    @Nullable
    public Identity getLastIdentity() {
        // Reads straight from the database, so an identity still waiting in the queue is not
        // returned until saveIdentity has written it.
        return identityDao.getLastReady();
    }

    public void notifyListeners() {
        //called on businessThread
        for (Listener listener: listeners) {
            listener.onNewIdentity();
        }
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    @AnyThread
    public void requestCISIdentityRefresh() {
        addToDbAndNotify(identityFactory.createForIdentityRefresh());
    }

    @AnyThread
    public void resetEnvironmentId() {
        addToDbAndNotify(identityFactory.createForEnvironmentId());
    }

    public void saveIdentity() {
        //called on clientThread
        Identity identityToSave;
        synchronized (this) {
            // take the oldest pending identity
            identityToSave = identities.remove(0);
        }
        identityDao.add(identityToSave);
        // Listeners are notified only after the write completes, and on the business thread rather
        // than on the thread that requested the change.
        businessThreadHandler.post(notifyListenersRunnable);
    }

    @AnyThread
    public void setTracking(int tracking) {
        addToDbAndNotify(identityFactory.createForTracking(tracking));
    }

    @AnyThread
    public void setUserId(@Nullable String userId) {
        addToDbAndNotify(identityFactory.createForUserId(userId));
    }
}
