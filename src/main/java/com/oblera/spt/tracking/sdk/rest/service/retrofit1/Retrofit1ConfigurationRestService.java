/*
 * Retrofit 1 blocking GET of the configuration file, parsed as raw JSON.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import com.google.gson.JsonObject;

import retrofit.http.GET;

public interface Retrofit1ConfigurationRestService {
    @GET("/android-config.json")
    JsonObject configuration();
}
