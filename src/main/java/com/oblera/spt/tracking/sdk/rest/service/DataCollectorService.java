/*
 * Declares event posting in two forms: a blocking call that returns JSON, and an asynchronous call
 * that reports through SDKCallback.
 */
package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.WorkerThread;

import com.google.gson.JsonObject;
import com.oblera.spt.tracking.sdk.SDKException;

public interface DataCollectorService<T> {

    @WorkerThread
    JsonObject postEvent(String event) throws SDKException;

    @WorkerThread
    void postEvent(String event, SDKCallback<T> callback);
}
