package com.oblera.shared.events.schema;

/**
 * The "@type" of an event.
 */
public enum EventType {
    Error
}
