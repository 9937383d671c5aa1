/*
 * Retrofit 1 declaration of the identify call: a blocking POST of the identify data that returns
 * the parsed response.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface Retrofit1CISService {
    @POST("/api/v1/identify")
    IdentifyResponse identify(@Body IdentifyData data);
}
