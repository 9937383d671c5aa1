/*
 * Fills a tracker event JsonObject in place with envelope fields drawn from the Pulse environment:
 * deploy stage and tag, provider, a fixed id, actor, creation time, device, tracker, and location
 * when one is available. Every field is written with add or addProperty, which replace any value
 * already stored under the same key. It returns the same object it was given, so its result can be
 * handed straight to the next step.
 */
package com.oblera.pulse.tracker;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.DeployStage;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.Date;

/**
 * Transform implementation applying properties to a tracker event.
 */
class GenericTrackerEventProperties implements Transform {

    private static final String ID = "@id";
    private static final String ACTOR = "actor";
    private static final String CREATION_DATE = "creationDate";
    private static final String DEVICE = "device";
    private static final String PROVIDER = "provider";
    private static final String TRACKER = "tracker";
    private static final String LOCATION = "location";
    private static final String DEPLOY_STAGE = "deployStage";
    private static final String DEPLOY_TAG = "deployTag";

    public GenericTrackerEventProperties() {
    }

    /**
     * Applies transformation to the event.
     *
     * @param event properties object to enrich
     * @param env   Pulse environment object
     * @return tracker event properties object
     */
    @NonNull
    @Override
    public JsonObject apply(@NonNull JsonObject event, @NonNull PulseEnvironment env) {
        String deployStage = env.getDeployStage();
        // The stage is skipped when it is null or equal to DeployStage.PRO, so only non-production
        // stages appear in events.
        if (deployStage != null && !DeployStage.PRO.equals(deployStage)) {
            event.addProperty(DEPLOY_STAGE, deployStage);
        }
        String deployTag = env.getDeployTag();
        if (deployTag != null) {
            event.addProperty(DEPLOY_TAG, deployTag);
        }

        event.add(PROVIDER, JsonObjectFactories.createProvider(env));
        // The id is always the literal "0", whatever the event carried before.
        event.addProperty(ID, "0");
        event.add(ACTOR, JsonObjectFactories.createActor());
        event.addProperty(CREATION_DATE, Helpers.formatDate(new Date()));
        event.add(DEVICE, JsonObjectFactories.createDevice(env));
        event.add(TRACKER, JsonObjectFactories.createTracker(env));

        // createGeoCoordinates may return null; then no location is written and any location
        // already in the event stays as it was.
        JsonObject locationJson = JsonObjectFactories.createGeoCoordinates(env);
        if (locationJson != null) {
            event.add(LOCATION, locationJson);
        }

        return event;
    }
}
