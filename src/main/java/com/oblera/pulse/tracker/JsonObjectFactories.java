/*
 * Turns the parts of a PulseEnvironment into the JSON objects an event nests: provider, device,
 * tracker, application and coordinates, plus the actor. Each method reads one properties object
 * from the environment, copies its values into a fresh Gson JsonObject under the event's field
 * names and returns it. The methods share no state and may be called in any order, and a caller
 * may change one result without touching another. Optional values are checked first and left out
 * when absent, rather than written as JSON null.
 */
package com.oblera.pulse.tracker;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.environment.ApplicationProperties;
import com.oblera.pulse.tracker.environment.DeviceProperties;
import com.oblera.pulse.tracker.environment.ProviderProperties;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.environment.TrackerProperties;

/**
 * Builds the JSON objects events carry from the environment. Ids only the dispatcher knows (the
 * actor's and the device's) are left as the placeholder "0".
 */
public final class JsonObjectFactories {
    private static final String PLACEHOLDER = "0";

    private JsonObjectFactories() {
    }

    @NonNull
    public static JsonObject createActor() {
        JsonObject actor = new JsonObject();
        actor.addProperty("@id", PLACEHOLDER);
        return actor;
    }

    @NonNull
    public static JsonObject createProvider(@NonNull PulseEnvironment env) {
        ProviderProperties properties = env.getProviderProperties();
        JsonObject provider = new JsonObject();
        provider.addProperty("@type", "Organization");
        provider.addProperty("@id", properties.getId());
        provider.addProperty("product", properties.getProduct());
        provider.addProperty("productType", properties.getProductType());
        // Gson's addProperty turns a null String into a JSON null, so checking first keeps
        // "productTag" out of the object entirely when the provider has none.
        if (properties.getProductTag() != null) {
            provider.addProperty("productTag", properties.getProductTag());
        }
        return provider;
    }

    @NonNull
    public static JsonObject createDevice(@NonNull PulseEnvironment env) {
        DeviceProperties properties = env.getDeviceProperties();
        JsonObject device = new JsonObject();
        device.addProperty("@type", "Device");
        device.addProperty("deviceType", properties.getType());
        device.addProperty("manufacturer", properties.getManufacturer());
        device.addProperty("model", properties.getModel());
        device.addProperty("osType", properties.getOsType());
        device.addProperty("osVersion", properties.getOsVersion());
        device.addProperty("acceptLanguage", properties.getDeviceLanguage());
        device.addProperty("userAgent", properties.getUserAgent());
        // Read once into a local so the null check and the value written are the same; with no
        // size, "screenSize" is absent.
        String screenSize = properties.getDefaultDisplaySizePixels();
        if (screenSize != null) {
            device.addProperty("screenSize", screenSize);
        }
        device.addProperty("environmentId", PLACEHOLDER);
        device.addProperty("jweIds", PLACEHOLDER);
        return device;
    }

    @NonNull
    public static JsonObject createTracker(@NonNull PulseEnvironment env) {
        TrackerProperties properties = env.getTrackerProperties();
        JsonObject tracker = new JsonObject();
        tracker.addProperty("name", properties.getName());
        tracker.addProperty("type", properties.getType());
        tracker.addProperty("version", properties.getVersionName());
        return tracker;
    }

    /**
     * Null when no location is known.
     */
    @Nullable
    public static JsonObject createGeoCoordinates(@NonNull PulseEnvironment env) {
        Location location = env.getLocation();
        // Callers get null, not an empty object, so they must check before nesting it.
        if (location == null) {
            return null;
        }
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("@type", "GeoCoordinates");
        // Latitude and longitude go in as JSON numbers, such as 59.91 and 10.75, not as strings.
        coordinates.addProperty("latitude", location.getLatitude());
        coordinates.addProperty("longitude", location.getLongitude());
        // An Android Location reports 0 for accuracy or altitude when it has none, so these
        // has-checks keep such zeros from being sent as if measured.
        if (location.hasAccuracy()) {
            coordinates.addProperty("accuracy", location.getAccuracy());
        }
        if (location.hasAltitude()) {
            coordinates.addProperty("altitude", location.getAltitude());
        }
        return coordinates;
    }

    @NonNull
    public static JsonObject createApplication(@NonNull PulseEnvironment env) {
        ApplicationProperties properties = env.getApplicationProperties();
        JsonObject application = new JsonObject();
        application.addProperty("@type", "Application");
        application.addProperty("@id", properties.getSdrnSignature());
        application.addProperty("name", properties.getLabel());
        application.addProperty("version", properties.getVersionCodeText());
        return application;
    }
}
