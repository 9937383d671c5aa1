package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.internal.repository.Identity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Gives an event that has the placeholder id "0" (or none) its id: a UUID derived from the
 * environment id and the event, so the same event keeps the same id when sent again.
 */
class EventIdUpdater {
    private static final String ID_ATTR = "@id";

    public void update(@NonNull JsonObject event, @NonNull Identity identity) {
        JsonElement id = event.get(ID_ATTR);
        if (id == null || (id.isJsonPrimitive() && "0".equals(id.getAsString()))) {
            event.remove(ID_ATTR);
            String seed = identity.environmentId + "|" + event;
            event.addProperty(ID_ATTR, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
        }
    }
}
