/*
 * Trackers form a chain. The root is built from an environment and an Engine, and each update call
 * returns a child that shares the same environment, engine and root but adds one Transform.
 * Building an event walks up the chain recursively. The root starts from an empty JsonObject, each
 * level applies its transform to what its parent returned, and the caller's properties are merged
 * last, so they override keys the transforms set. track and trackBlocking serialize the built
 * event and hand the string to the engine. Consent, identity, tracking toggle and environment-id
 * calls go straight to the shared engine, so they act for every tracker in the chain.
 */
package com.oblera.pulse.tracker;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener;
import com.oblera.pulse.tracker.internal.Engine;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of public {@link GlobalPulseTracker} API.
 */
public class PulseTrackerImpl implements GlobalPulseTracker {

    /**
     * Null only for the root; a child points to the tracker whose update call created it.
     */
    @Nullable
    private final PulseTrackerImpl parent;

    @NonNull
    private final PulseEnvironment pulseEnvironment;

    @NonNull
    private final Engine engine;

    /**
     * Null for the root, so the root contributes only the empty starting object.
     */
    @Nullable
    private final Transform transform;

    /**
     * The root points to itself and each child copies its parent's value, so every tracker in a
     * chain returns the same root from global().
     */
    @NonNull
    private final GlobalPulseTracker global;

    /**
     * Constructor for the root tracker. Instances of PulseTrackerImpl created
     * through copy method {@link #update(Transform)} will be always copy-constructed with the private constructor below.
     *
     * @param pulseEnvironment initial Pulse environment
     * @param trackingEngine   the tracking engine
     */
    public PulseTrackerImpl(@NonNull PulseEnvironment pulseEnvironment,
                            @NonNull Engine trackingEngine) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = trackingEngine;
        this.global = this;
        this.parent = null;
        this.transform = null;
    }

    @Override
    public void track() {
        // With no caller properties, the posted event holds only what the transform chain
        // produces.
        track(null);
    }

    @Override
    public void trackBlocking() {
        // The null timeout and unit are passed to the engine unchanged; their meaning is decided
        // by Engine.
        trackBlocking(null, null, null);
    }

    @Override
    public void track(@Nullable JsonObject eventProperties) {
        JsonElement enrichedEventProperties = buildEvent(eventProperties);
        // Each call rebuilds the event through the whole chain, so every transform runs again for
        // each tracked event.
        engine.postEvent(enrichedEventProperties.toString());
    }

    @Override
    public void trackBlocking(@Nullable JsonObject eventProperties,
                              @Nullable Long timeout,
                              @Nullable TimeUnit unit) {
        JsonElement enrichedEventProperties = buildEvent(eventProperties);
        engine.postEventBlocking(enrichedEventProperties.toString(), timeout, unit);
    }

    /**
     * Creates a child of the parent tracker, stacking its transform on top of the parent's.
     */
    private PulseTrackerImpl(@NonNull PulseEnvironment pulseEnvironment,
                             @NonNull Engine trackingEngine,
                             @NonNull PulseTrackerImpl parent,
                             @NonNull Transform transform) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = trackingEngine;
        this.global = parent.global;
        this.parent = parent;
        this.transform = transform;
    }

    @NonNull
    private JsonObject applyTransform(@NonNull JsonObject eventProperties) {
        // Transforms receive this tracker's environment, which is the same object throughout a
        // chain because children copy it.
        return transform != null ? transform.apply(eventProperties, pulseEnvironment) : eventProperties;
    }

    @NonNull
    private JsonObject buildEvent(@Nullable JsonObject eventProperties) {
        // Example with root R, child C holding T1 and grandchild G holding T2: G.buildEvent(p)
        // calls C.buildEvent(null), which calls R.buildEvent(null) and gets {}; C applies T1, then
        // G applies T2 to C's result, and finally merges p.
        JsonObject result = applyTransform(getEventFromParent());
        if (eventProperties != null) {
            // Parents are always asked with null, so caller properties are merged once, at the
            // outermost level, after every transform has run.
            result = mergeProperties(result, eventProperties);
        }
        return result;
    }

    @NonNull
    private JsonObject getEventFromParent() {
        // because object's fields are final and guaranteed to be set on constructor we cannot
        // possibly end up in an endless loop
        return parent != null ? parent.buildEvent(null) : new JsonObject();
    }

    /**
     * Merges a bunch of JsonObjects from the Transform tree with the incoming (outermost) event.
     *
     * @param result          result object, start merging to this
     * @param eventProperties properties to apply
     * @return merged properties object
     */
    @NonNull
    private JsonObject mergeProperties(@NonNull JsonObject result,
                                       @NonNull JsonObject eventProperties) {
        for (Map.Entry<String, JsonElement> property : eventProperties.entrySet()) {
            // JsonObject.add replaces an existing key, so a caller value wins over any transform
            // output under the same name; result is modified in place.
            result.add(property.getKey(), property.getValue());
        }
        return result;
    }

    @VisibleForTesting
    @NonNull
    @Override
    public JsonObject build(@Nullable JsonObject eventProperties) {
        // Returns the same object that track would serialize and post, without sending anything.
        return buildEvent(eventProperties);
    }

    @Override
    public void enableTracking(boolean enable) {
        // The engine is shared by the whole chain, so toggling tracking through any tracker
        // affects all of them.
        engine.setTracking(enable);
    }

    @NonNull
    @Override
    public PulseEnvironment getPulseEnvironment() {
        return pulseEnvironment;
    }

    @NonNull
    @Override
    public GlobalPulseTracker global() {
        return global;
    }

    @Override
    public void resetEnvironmentId() {
        engine.resetEnvironmentId();
    }

    @VisibleForTesting
    public void retryNetworkOperations() {
        engine.retryNetworkOperations();
    }

    @Override
    public void setConsents(@NonNull Consents consents) {
        engine.setConsents(consents);
    }

    @Override
    public void setUserAnonymous() {
        engine.setUserAnonymous();
    }

    @Override
    public void setUserIdentified(@NonNull String userId) {
        engine.setUserIdentified(userId);
    }

    @Override
    public void setupHybridMode(@NonNull WebView webView,
                                @NonNull HybridWebController hybridWebController,
                                @NonNull boolean automaticEventTransform,
                                @NonNull PulseHybridEventListener eventListener) {

        // The controller gets the environment and listener first; the WebView client is then
        // replaced only when the controller is a WebViewClient, and otherwise a warning is logged
        // and the current client is left in place.
        hybridWebController.setupWebController(pulseEnvironment, webView, automaticEventTransform, eventListener);
        if (hybridWebController instanceof WebViewClient) {
            webView.setWebViewClient((WebViewClient) hybridWebController);
        } else {
            Log.w("PULSE", "Passed HybridWebController parameter is not an instance of WebViewClient");
        }
    }

    @NonNull
    @Override
    public PulseTracker update(@NonNull Transform transform) {
        // The child reuses this tracker's environment and engine instances rather than new ones,
        // so state changes made through either tracker are seen by both.
        return new PulseTrackerImpl(pulseEnvironment, engine, this, transform);
    }

}
