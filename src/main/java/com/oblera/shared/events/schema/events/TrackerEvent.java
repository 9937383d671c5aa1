/*
 * Event that carries the tracker which produced it. The constructor passes the enum constant's
 * name, the fixed schema id, the provider and the device to the base class, and keeps the tracker.
 */
package com.oblera.shared.events.schema.events;

import com.oblera.shared.events.schema.EventType;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.shared.events.schema.objects.Tracker;

/**
 * An event sent by a tracker, about an object.
 */
public class TrackerEvent extends BaseRoutableEvent {

    public static final String SCHEMA = "http://schema.oblera.com/events/tracker-event.json/99.json";

    public Tracker tracker;

    /**
     * The constructor leaves this null; it is set afterwards.
     */
    public Object object;

    public TrackerEvent(EventType type, Provider provider, Device device, Tracker tracker) {
        super(type.name(), SCHEMA, provider, device);
        this.tracker = tracker;
    }
}
