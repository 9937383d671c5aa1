/*
 * Rewrites an event's JSON body before it is saved. The body is parsed into an object, the consent
 * updater and then the session updater edit that object in place, and a new Event carrying the
 * re-serialized body replaces the original while keeping its id, identity and ready flag.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;

class EventUpdater {

    @NonNull
    private final SessionUpdater sessionUpdater;

    @NonNull
    private final ConsentUpdater consentUpdater;

    @NonNull
    private final JsonParser jsonParser;

    public EventUpdater(@NonNull SessionUpdater sessionUpdater, @NonNull ConsentUpdater consentUpdater) {
        this.sessionUpdater = sessionUpdater;
        this.consentUpdater = consentUpdater;
        jsonParser = new JsonParser();
    }

    @NonNull
    private Event eventCopy(@NonNull Event event, @NonNull String body) {
        return new Event(event.id, body, event.identity, event.isReady);
    }

    @NonNull
    private JsonObject getJson(@NonNull String body) {
        // getAsJsonObject throws when the parsed body is not a JSON object, such as an array, so
        // no copy is produced.
        return jsonParser.parse(body).getAsJsonObject();
    }

    @NonNull
    public Event updateEvent(@NonNull Event event) {
        JsonObject json = getJson(event.body);
        consentUpdater.update(json);
        sessionUpdater.update(json);
        String updated = json.toString();
        return eventCopy(event, updated);
    }
}
