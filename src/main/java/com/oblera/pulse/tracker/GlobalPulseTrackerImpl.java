/*
 * Adapts the process-wide SPTEventTracker SDK to the GlobalPulseTracker interface. The constructor
 * initializes the SDK only when it reports it is not yet initialized. User, tracking-choice and
 * JWE-listener calls are forwarded to the static tracker or to its current agent. The feature
 * toggles' deploy stage decides both the debug-style flag given to init and the result of
 * failSilently.
 */
package com.oblera.pulse.tracker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblera.shared.events.schema.events.BaseRoutableEvent;
import com.oblera.shared.events.util.Consumer;
import com.oblera.shared.events.util.FeatureToggles;
import com.oblera.spt.tracking.sdk.SPTEventTracker;
import com.oblera.spt.tracking.sdk.SPTEventTrackerAgent;
import com.oblera.spt.tracking.sdk.models.TrackingChoice;
import com.oblera.spt.tracking.sdk.util.SPTEventTrackerJWEListener;

import java.util.HashMap;
import java.util.Map;

public class GlobalPulseTrackerImpl extends PulseTrackerImpl implements GlobalPulseTracker {
    /**
     * Maps each caller's consumer to the SDK wrapper made for it, so removal can unregister that
     * same wrapper; adding one consumer twice replaces the stored wrapper.
     */
    public Map<Object, SPTEventTrackerJWEListener> jweListeners = new HashMap<>();
    public FeatureToggles featureToggles;

    public GlobalPulseTrackerImpl(@NonNull Context context, @NonNull String token, FeatureToggles featureToggles) {
        super(null);
        this.featureToggles = featureToggles;
        if (!SPTEventTracker.isInitialized()) {
            // The third argument is true for every deploy stage except pro; if the SDK is already
            // initialized, this context and token are not applied.
            SPTEventTracker.init(context, token, featureToggles.getDeployStage() != BaseRoutableEvent.DeployStage.pro, null, featureToggles);
        }
    }

    @Override
    public void setUser(String provider, String id) {
        // The SDK takes the id first and the provider second, the reverse of this method's
        // parameters.
        SPTEventTracker.setUserId(id, provider);
    }

    @Override
    public void clearUserId() {
        SPTEventTracker.clearUserId();
    }

    @Override
    public void setTrackingChoice(TrackingChoice trackingChoice) {
        SPTEventTrackerAgent agent = getAgent();
        agent.setApplicationTrackingChoice(trackingChoice);
    }

    @Override
    public void addJweListener(Consumer<String> listener) {
        SPTEventTrackerJWEListener jweListener = new SPTEventTrackerJWEListener(listener);
        jweListeners.put(listener, jweListener);
        getAgent().registerJWEListener(jweListener);
    }

    @Override
    public void removeJweListener(Consumer<String> listener) {
        // Yields null when the consumer was never added, and that null is what gets passed to
        // unregister.
        SPTEventTrackerJWEListener jweListener = jweListeners.remove(listener);

        SPTEventTrackerAgent agent = getAgent();
        agent.getPersistence().unregisterEventTrackerJWEListener(jweListener);
    }

    public boolean failSilently() {
        // True only in the pro stage, the one stage for which init received false.
        return featureToggles.getDeployStage() == BaseRoutableEvent.DeployStage.pro;
    }

    public SPTEventTrackerAgent getAgent() {
        return SPTEventTracker.getAgent();
    }
}
