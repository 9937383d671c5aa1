/*
 * Declares a blocking, worker-thread call that fetches the SDK configuration as a Gson JsonObject.
 */
package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.WorkerThread;

import com.google.gson.JsonObject;
import com.oblera.spt.tracking.sdk.SDKException;

/**
 * Internal usage.
 */
public interface ConfigurationRestService {

    @WorkerThread
    JsonObject configuration() throws SDKException;
}
