/*
 * Writes the identity's environment id and JWE token into the event's device object in place,
 * replacing a missing or non-object device with a new empty object first.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.internal.repository.Identity;

/**
 * Puts the identity's environment id and JWE token on the event's device.
 */
class DeviceUpdater {
    private static final String DEVICE_ATTR = "device";
    private static final String ENVIRONMENT_ID_ATTR = "environmentId";
    private static final String JWE_IDS_ATTR = "jweIds";

    public void update(@NonNull JsonObject event, @NonNull Identity identity) {
        JsonElement device = event.get(DEVICE_ATTR);
        if (device == null || !device.isJsonObject()) {
            device = new JsonObject();
            event.add(DEVICE_ATTR, device);
        }
        JsonObject deviceObject = device.getAsJsonObject();
        // addProperty overwrites values the event already had, and a null identity value is stored
        // as JSON null rather than removing the key.
        deviceObject.addProperty(ENVIRONMENT_ID_ATTR, identity.environmentId);
        deviceObject.addProperty(JWE_IDS_ATTR, identity.jweToken);
    }
}
