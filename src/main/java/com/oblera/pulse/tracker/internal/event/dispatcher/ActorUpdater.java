/*
 * Writes the identity's user id into the event's actor object in place, creating that object when
 * needed, or removes the actor's id when the identity has no user id.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.internal.repository.Identity;

/**
 * Names the logged-in user as the event's actor; for an anonymous user the actor's placeholder id is
 * dropped.
 */
class ActorUpdater {
    private static final String ACTOR_ATTR = "actor";
    private static final String ID_ATTR = "@id";

    public void update(@NonNull JsonObject event, @NonNull Identity identity) {
        JsonElement actor = event.get(ACTOR_ATTR);
        // A missing or non-object actor is replaced only when there is a user id to put in it;
        // otherwise the event is left as it is.
        if (actor == null || !actor.isJsonObject()) {
            if (identity.userId == null) {
                return;
            }
            actor = new JsonObject();
            event.add(ACTOR_ATTR, actor);
        }
        JsonObject actorObject = actor.getAsJsonObject();
        if (identity.userId != null) {
            actorObject.addProperty(ID_ATTR, identity.userId);
        } else {
            actorObject.remove(ID_ATTR);
        }
    }
}
