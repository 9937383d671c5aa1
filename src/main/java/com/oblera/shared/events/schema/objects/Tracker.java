package com.oblera.shared.events.schema.objects;

/**
 * The tracking library that wrote the event.
 */
public class Tracker {
    public String name;
    public String type;
    public String version;

    public Tracker(String name, String type, String version) {
        this.name = name;
        this.type = type;
        this.version = version;
    }
}
