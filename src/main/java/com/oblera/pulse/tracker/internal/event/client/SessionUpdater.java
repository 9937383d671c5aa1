/*
 * Attaches the current session to an event's JSON. update takes the event time from creationDate,
 * or now, asks the shared SessionHolder for the session at that time, which prolongs or restarts
 * it, and replaces a placeholder session value with an object holding the session id and start
 * time. The holder is advanced for every event, even one without a session field.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

class SessionUpdater {

    private static final String ID_ATTR = "@id";

    private static final String START_TIME_ATTR = "startTime";

    private static final JsonElement ZERO_STRING_PRIMITIVE = new JsonPrimitive("0");
    private static final JsonElement EMPTY_STRING_PRIMITIVE = new JsonPrimitive("");

    private static final String CREATION_DATE_ATTR = "creationDate";

    private static final String SESSION_ATTR = "session";
    @NonNull
    private final Session.SessionHolder sessionHolder;

    public SessionUpdater(@NonNull Session.SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    @NonNull
    private JsonObject createSessionObject(@NonNull Session session) {
        JsonObject object = new JsonObject();
        object.addProperty(ID_ATTR, session.getId());
        object.addProperty(START_TIME_ATTR, session.getStartTime());
        return object;
    }

    /**
     * Falls back to the current time when creationDate is missing, cannot be read as a string, or
     * fails to parse, so a bad timestamp never stops the update.
     */
    @NonNull
    private Date offerTimestamp(@NonNull JsonObject object) {
        if (!object.has(CREATION_DATE_ATTR)) {
            return new Date();
        }

        try {
            String timestamp = object.get(CREATION_DATE_ATTR).getAsString();
            return ObleraUtils.parseDate(timestamp);
        } catch (Exception e) {
            return new Date();
        }
    }

    private void updateEventIfNeeded(@NonNull JsonObject object, @NonNull Session session) {
        if (!object.has(SESSION_ATTR)) {
            return;
        }

        // Only placeholder values are replaced by the current session
        JsonElement sessionElement = object.get(SESSION_ATTR);
        // Matching is by JSON value, so the string "0", the empty string and JSON null count as
        // placeholders, while an existing session object is kept.
        if (ZERO_STRING_PRIMITIVE.equals(sessionElement) || EMPTY_STRING_PRIMITIVE.equals(sessionElement) || JsonNull.INSTANCE.equals(sessionElement)) {
            object.add(SESSION_ATTR, createSessionObject(session));
        }
    }

    public void update(@NonNull JsonObject object) {
        Date date = offerTimestamp(object);
        Session session = sessionHolder.retrieveAndProlong(date);
        updateEventIfNeeded(object, session);
    }

}
