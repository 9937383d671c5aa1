/*
 * Performs a blocking identify call to the CIS service and reduces every outcome to either an
 * Identity or null. fetchIdentity prepares the Retrofit call with an actor type, executes it on
 * the calling thread, then keeps the body only from a successful response. Exceptions, non-success
 * status codes and empty bodies all give null.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Call;
import retrofit2.Response;

class CisServiceWrapper {
    @NonNull
    private final CisService service;

    public CisServiceWrapper(@NonNull CisService service) {
        this.service = service;
    }

    @NonNull
    private String getActorType(@NonNull Identity identity) {
        // An identity with a user id is sent as "user", otherwise as "guest".
        return identity != null && identity.userId != null ? "user" : "guest";
    }

    @Nullable
    private Response<Identity> obtainResponse(@NonNull Call<Identity> call) {
        try {
            return call.execute();
        } catch (Exception exception) {
            Log.w("PULSE","Error obtaining response", exception);
        }
        return null;
    }

    @Nullable
    private Identity parseResponse(@Nullable Response<Identity> response) {
        Identity identity = null;
        // A non-success status yields null without the body being read.
        if (response != null && response.isSuccessful()) {
            identity = response.body();
            if(identity == null){
                try {
                    Log.w("PULSE","Got response from CIS server but can't parse it. Either server is broken, or Proguard is misconfigured.");
                } catch (Exception exception) {
                    // do nothing
                }
            }
        }
        return identity;
    }

    @Nullable
    public Identity fetchIdentity(@NonNull Identity input) {
        Call<Identity> call = prepareCall(input);
        Response<Identity> response = obtainResponse(call);
        return parseResponse(response);
    }

    @NonNull
    public Call<Identity> prepareCall(@NonNull Identity input) {
        return service.identify(input, getActorType(input));
    }
}
