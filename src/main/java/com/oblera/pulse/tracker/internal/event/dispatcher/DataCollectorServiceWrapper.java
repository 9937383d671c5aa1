package com.oblera.pulse.tracker.internal.event.dispatcher;

import android.util.Log;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Event;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends a batch to the collector as one JSON array of the events.
 */
class DataCollectorServiceWrapper {

    interface DataCollectorService {
        @POST("api/v1/track")
        Call<ResponseBody> track(@Body RequestBody events);
    }

    /** The status reported when no response arrived. */
    static final int NO_RESPONSE = -1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @NonNull
    private final DataCollectorService service;

    DataCollectorServiceWrapper(@NonNull DataCollectorService service) {
        this.service = service;
    }

    /**
     * Blocks until the collector answers and returns the HTTP status, or NO_RESPONSE when the
     * request failed.
     */
    public int dispatchEvents(@NonNull Batch batch) {
        StringBuilder body = new StringBuilder("[");
        for (Event event : batch.getItems()) {
            if (body.length() > 1) {
                body.append(',');
            }
            body.append(event.body);
        }
        body.append(']');
        try {
            Response<ResponseBody> response = service.track(RequestBody.create(body.toString(), JSON)).execute();
            if (response.body() != null) {
                response.body().close();
            }
            return response.code();
        } catch (Exception e) {
            try {
                Log.w("PULSE", "Dispatching events failed", e);
            } catch (Exception ignored) {
            }
            return NO_RESPONSE;
        }
    }
}
