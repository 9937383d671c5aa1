package com.oblera.shared.events;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson used to write events to the SDK's database and to the collector, and to read them back.
 */
public final class SDKGson {

    private SDKGson() {
    }

    /**
     * Null fields are left out, so a stored event holds only what was set on it.
     */
    public static Gson createDBGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
