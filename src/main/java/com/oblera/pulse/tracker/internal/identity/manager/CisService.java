package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The CIS identify call. ConverterFactory turns the identity into an IdentityRequest and the answer
 * back into a ready identity.
 */
interface CisService {
    @POST("api/v1/identify/{actorType}")
    Call<Identity> identify(@Body Identity identity, @Path("actorType") String actorType);
}
