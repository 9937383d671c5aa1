/*
 * Retrofit 2 GET of the configuration file as raw JSON, wrapped in a Call.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit2;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Retrofit2ConfigurationRestService {
    @GET("android-config.json")
    Call<JsonObject> configuration();
}
