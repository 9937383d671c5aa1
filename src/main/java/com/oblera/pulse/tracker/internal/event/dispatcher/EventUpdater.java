/*
 * Rewrites a pending event's JSON body using a ready identity and returns it as a new, ready
 * event. update checks both readiness flags and parses the body into one JsonObject. It passes
 * that same object through the event-id, device and actor updaters in that order, each changing it
 * in place, then serialises it once at the end.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

/**
 * Adds identification information to the event body.
 *
 * Works as a collection of different functions that update different fields
 * of the event body. If the body cannot be parsed, the event is returned unchanged.
 */
class EventUpdater {

    @NonNull
    private final EventIdUpdater eventIdUpdater;

    @NonNull
    private final DeviceUpdater deviceUpdater;

    @NonNull
    private final ActorUpdater actorUpdater;

    @NonNull
    private final JsonParser jsonParser;

    public EventUpdater(
            @NonNull EventIdUpdater eventIdUpdater,
            @NonNull DeviceUpdater deviceUpdater,
            @NonNull ActorUpdater actorUpdater
    ) {
        this.eventIdUpdater = eventIdUpdater;
        this.deviceUpdater = deviceUpdater;
        this.actorUpdater = actorUpdater;
        this.jsonParser = new JsonParser();
    }

    @NonNull
    public Event update(
            @NonNull Event event,
            @NonNull Identity identity
    ) {
        // Preconditions: the event must still be pending and the identity ready, and both are
        // checked before any parsing starts.
        AssertionUtils.assertFalse("Event is already up to date. Cannot update it.", event.isReady);
        AssertionUtils.assertTrue("Identity is not ready. Cannot use it to update event.", identity.isReady());

        JsonObject json;
        try {
            json = this.getJson(event.body);
        } catch (Exception exception) {
            // Any parse failure returns the original event with isReady still false, including a
            // body that is valid JSON but not an object, where getAsJsonObject throws.
            return event;
        }

        this.eventIdUpdater.update(json, identity);
        this.deviceUpdater.update(json, identity);
        this.actorUpdater.update(json, identity);

        final String updatedBody = json.toString();
        // The id and identity reference are kept; only the body changes and the ready flag becomes
        // true.
        return new Event(event.id, updatedBody, event.identity, true);
    }

    @NonNull
    private JsonObject getJson(@NonNull String body) {
        final JsonElement json = this.jsonParser.parse(body);
        return json.getAsJsonObject();
    }

}
