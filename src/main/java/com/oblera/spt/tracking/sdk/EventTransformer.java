package com.oblera.spt.tracking.sdk;

import androidx.annotation.Nullable;

import com.oblera.shared.events.schema.events.BaseRoutableEvent;

/**
 * Modifies an event before it is stored. Returning null suppresses the event.
 */
public interface EventTransformer {
    @Nullable
    BaseRoutableEvent transformEvent(BaseRoutableEvent event);
}
