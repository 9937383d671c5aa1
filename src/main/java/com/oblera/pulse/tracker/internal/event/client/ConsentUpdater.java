package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;

/**
 * Adds the consents in force when an event is stored to the event, under "consents". Without
 * consents the event is left as it is.
 */
class ConsentUpdater {
    private static final String CONSENTS_ATTR = "consents";

    @NonNull
    private final ConsentsManager consentsManager;
    @NonNull
    private final Gson gson;

    public ConsentUpdater(@NonNull ConsentsManager consentsManager, @NonNull Gson gson) {
        this.consentsManager = consentsManager;
        this.gson = gson;
    }

    public void update(@NonNull JsonObject event) {
        Consents consents = consentsManager.getConsents();
        if (consents != null) {
            event.add(CONSENTS_ATTR, gson.toJsonTree(consents));
        }
    }
}
