/*
 * Retrofit 2 identify POST, returned as a Call; because the path has no leading slash, it resolves
 * under the base URL's path.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit2;

import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Retrofit2CISService {
    @POST("api/v1/identify")
    Call<IdentifyResponse> identify(@Body IdentifyData data);
}
