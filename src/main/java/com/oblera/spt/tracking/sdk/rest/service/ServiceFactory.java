/*
 * Abstraction over the HTTP library: each method builds one REST service from the given base URL
 * and User-Agent.
 */
package com.oblera.spt.tracking.sdk.rest.service;

import com.oblera.spt.tracking.sdk.models.UserAgent;

/**
 * Creates the REST services on one HTTP library.
 */
public interface ServiceFactory {
    CISService createCisService(String url, UserAgent userAgent);

    ConfigurationRestService createConfigurationRestService(String url, UserAgent userAgent);

    DataCollectorService createDataCollectorService(String url, UserAgent userAgent);
}
