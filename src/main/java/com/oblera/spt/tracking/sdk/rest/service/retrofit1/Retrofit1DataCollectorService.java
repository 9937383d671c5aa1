/*
 * Retrofit 1 declarations for posting one event body to the track endpoint.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

public interface Retrofit1DataCollectorService {
    @POST("/api/v1/track")
    JsonObject postEvent(@Body TypedInput event);

    /**
     * Asynchronous form: it returns at once and reports the outcome through the callback.
     */
    @POST("/api/v1/track")
    void postEvent(@Body TypedInput event, Callback<JsonObject> callback);
}
