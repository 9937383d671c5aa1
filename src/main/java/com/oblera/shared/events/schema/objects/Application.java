/*
 * Names the sending application by id, display name and version; Gson writes the type and the id
 * under "@type" and "@id".
 */
package com.oblera.shared.events.schema.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The application that sends the events.
 */
public class Application {
    @SerializedName("@type")
    public final String type = "Application";
    @SerializedName("@id")
    public String id;
    public String name;
    public String version;

    public Application(String id, String name, String version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }
}
