/*
 * Declares the blocking identify call, meant for worker threads, that turns identify data into a
 * response or throws SDKException.
 */
package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.WorkerThread;

import com.oblera.spt.tracking.sdk.SDKException;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;

public interface CISService {

    @WorkerThread
    IdentifyResponse identify(IdentifyData data) throws SDKException;
}
