package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import retrofit.mime.TypedString;

/**
 * A JSON string sent as the request body as it is.
 */
public class Retrofit1TypedJsonString extends TypedString {
    public Retrofit1TypedJsonString(String json) {
        super(json);
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }
}
