package com.oblera.pulse.tracker.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Takes what the trackers hand in: events go to the event client, which stores them; user, tracking
 * and environment changes go to the identity client, which stores them as pending identities for
 * CIS. Identification and dispatching run on the business thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Engine {
    @NonNull
    private final EventClient eventClient;
    @NonNull
    private final IdentityClient identityClient;
    @NonNull
    private final ConsentsManager consentsManager;
    @NonNull
    private final NetworkTaskManager networkTaskManager;

    public Engine(@NonNull EventClient eventClient,
                  @NonNull IdentityClient identityClient,
                  @NonNull ConsentsManager consentsManager,
                  @NonNull NetworkTaskManager networkTaskManager) {
        this.eventClient = eventClient;
        this.identityClient = identityClient;
        this.consentsManager = consentsManager;
        this.networkTaskManager = networkTaskManager;
        // Each start identifies anew, so the events of this run have an identity to go with.
        identityClient.requestCISIdentityRefresh();
    }

    public void postEvent(@NonNull String body) {
        eventClient.put(body, null);
    }

    /**
     * Returns once the event is stored, or after the timeout (none when timeout or unit is null).
     */
    public void postEventBlocking(@NonNull String body, @Nullable Long timeout, @Nullable TimeUnit unit) {
        CountDownLatch latch = new CountDownLatch(1);
        eventClient.put(body, latch);
        try {
            if (timeout != null && unit != null) {
                latch.await(timeout, unit);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void setTracking(boolean enable) {
        identityClient.setTracking(enable ? Identity.TRACKING_ALLOWED : Identity.TRACKING_REFUSED);
    }

    public void resetEnvironmentId() {
        identityClient.resetEnvironmentId();
    }

    public void retryNetworkOperations() {
        networkTaskManager.retryNetworkOperations();
    }

    /**
     * The consents go on every event stored from now on. A change of the advertising consent
     * identifies anew, since it decides whether CIS gets the advertising id.
     */
    public void setConsents(@NonNull Consents consents) {
        Consents previous = consentsManager.getConsents();
        consentsManager.setConsents(consents);
        if (previous == null || previous.isAdvertisingConsentAccepted() != consents.isAdvertisingConsentAccepted()) {
            identityClient.requestCISIdentityRefresh();
        }
    }

    public void setUserAnonymous() {
        identityClient.setUserId(null);
    }

    public void setUserIdentified(@NonNull String userId) {
        identityClient.setUserId(userId);
    }
}
