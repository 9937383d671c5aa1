package com.oblera.spt.tracking.sdk;

import com.oblera.shared.events.schema.objects.Application;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.shared.events.util.FeatureToggles;
import com.oblera.spt.tracking.sdk.models.LocationProvider;

/**
 * Holds what the agent's events are built from: the application, the device as it was when the
 * agent started, the provider and where to get the location.
 */
public class EventBuilder {
    private final SPTEventTrackerAgent agent;
    private final LocationProvider locationProvider;
    private final Application application;
    private final Device device;
    private final Provider provider;
    private final FeatureToggles featureToggles;

    public EventBuilder(SPTEventTrackerAgent agent, LocationProvider locationProvider, Application application,
                        Device device, Provider provider, FeatureToggles featureToggles) {
        this.agent = agent;
        this.locationProvider = locationProvider;
        this.application = application;
        this.device = device;
        this.provider = provider;
        this.featureToggles = featureToggles;
    }
}
