/*
 * Sends serialized tracking events to a data collector endpoint through a DataCollectorService
 * built by the factory from ServiceFactoryLookup. One service is cached in static fields keyed by
 * endpoint URL, so collectors built for the same endpoint share it, while a new endpoint replaces
 * the cache. Events are posted either synchronously, returning a Response, or asynchronously with
 * an SDKCallback.
 */
package com.oblera.spt.tracking.sdk.rest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblera.shared.events.schema.events.BaseRoutableEvent;
import com.oblera.spt.tracking.sdk.SDKException;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.service.DataCollectorService;
import com.oblera.spt.tracking.sdk.rest.service.SDKCallback;
import com.oblera.spt.tracking.sdk.rest.service.ServiceFactoryLookup;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class DataCollector {
    public static final String TAG = "DataCollector";

    private static String serviceUrl;
    private static DataCollectorService cachedDataCollectorService;
    private DataCollectorService dataCollectorService;

    /**
     * Uses service factory to build a service for communicating with the endpoint
     * backend service.
     *
     * @param endpoint for backend serivce.
     * @param userAgent User-Agent for the HTTP requests against Data Collector service.
     */
    @SuppressFBWarnings({"ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"})
    public DataCollector(String endpoint, UserAgent userAgent) {
        if (endpoint == null) {
            throw new IllegalArgumentException("An endpoint must be provided.");
        }
        // The userAgent is used only when the endpoint differs from the cached one. For example,
        // new DataCollector("A", ua1) followed by ("A", ua2) both use the service made with ua1. A
        // later ("B", ua) builds a new service, while earlier instances keep the A service.
        if (serviceUrl == null || !serviceUrl.equals(endpoint)) {
            serviceUrl = endpoint;
            cachedDataCollectorService = ServiceFactoryLookup.lookupServiceFactory()
                    .createDataCollectorService(endpoint, userAgent);
        }
        dataCollectorService = cachedDataCollectorService;
    }

    public Response postEvent(BaseRoutableEvent event) {
        return postEvent(event, dataCollectorService);
    }

    public Response postEvent(BaseRoutableEvent event, DataCollectorService dataCollectorService) {
        try {
            // A null serialization yields an ERROR Response without contacting the service. An
            // SDKException thrown by serialize or by the service becomes an ERROR Response
            // carrying that exception.
            final String serializedEvent = event.serialize();
            if (serializedEvent != null) {
                JsonElement jsonElement = dataCollectorService.postEvent(serializedEvent);
                // On success the whole JSON reply becomes the response body as a string.
                return new Response(Response.Type.OK, jsonElement.toString());
            } else {
                return new Response(Response.Type.ERROR, "Error constructing dataCollectorCompatibleEvent (null returned)");
            }
        } catch (SDKException e){
            return new Response(e);
        }
    }

    public void postEvent(String serializedEvent, SDKCallback<JsonObject> sdkCallback) {
        if (serializedEvent != null) {
            // Uses the static cached service, that is, the one for the most recently set endpoint,
            // not this instance's field; a null event is only logged and the callback is never
            // invoked.
            cachedDataCollectorService.postEvent(serializedEvent, sdkCallback);
        } else {
            SPTLogContainer.logger.w(TAG, "Error constructing dataCollectorCompatibleEvent (null returned)");
        }
    }
}
