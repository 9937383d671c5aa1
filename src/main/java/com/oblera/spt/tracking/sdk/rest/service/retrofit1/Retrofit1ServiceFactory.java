/*
 * Builds Retrofit 1 REST clients for the identify, configuration and event endpoints and adapts
 * them to the SDK's own service, callback, error and response interfaces. Each create method goes
 * through createService. That method builds a separate RestAdapter with full or no HTTP logging
 * depending on debug mode, two new single-thread executors for requests and callbacks, and a
 * header interceptor carrying the user agent. The wrapper classes forward each call to the
 * generated Retrofit interface. Asynchronous results pass through Retrofit1Callback, which turns
 * Retrofit's success and failure into SDKCallback calls with wrapped response and error objects.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit1;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.oblera.shared.events.util.ThreadFactoryBuilder;
import com.oblera.spt.tracking.sdk.SDKException;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;
import com.oblera.spt.tracking.sdk.rest.service.CISService;
import com.oblera.spt.tracking.sdk.rest.service.ConfigurationRestService;
import com.oblera.spt.tracking.sdk.rest.service.DataCollectorService;
import com.oblera.spt.tracking.sdk.rest.service.SDKCallback;
import com.oblera.spt.tracking.sdk.rest.service.SDKError;
import com.oblera.spt.tracking.sdk.rest.service.SDKResponse;
import com.oblera.spt.tracking.sdk.rest.service.ServiceFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import retrofit.Callback;
import retrofit.RestAdapter.Builder;
import retrofit.RestAdapter.LogLevel;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Retrofit1ServiceFactory implements ServiceFactory {

    /**
     * Callbacks run one at a time on this single named thread, in the order their calls complete.
     */
    @NonNull
    private ExecutorService createCallbackExecutor() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("DataCollectorRetrofitCallback")
                .build();
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * Requests go through one minimum-priority thread, so calls made through the same adapter are
     * sent one after another.
     */
    private ExecutorService createRetrofitDefaultAndroidHttpExecutor() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setPriority(Thread.MIN_PRIORITY)
                .setNameFormat("Retrofit-Idle")
                .build();
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * Each call builds a new adapter with its own pair of executors, so no two services created by
     * this factory share threads.
     */
    private <T> T createService(UserAgent userAgent, String url, Class<T> klass) {
        return new Builder()
                .setLogLevel(Retrofit1ServiceFactory.getRetrofitLogLevel())
                .setExecutors(createRetrofitDefaultAndroidHttpExecutor(), createCallbackExecutor())
                .setRequestInterceptor(new Retrofit1DefaultHeadersInterceptor(userAgent.toString()))
                .setEndpoint(url)
                .build()
                .create(klass);
    }

    /**
     * FULL logs request and response headers and bodies in debug mode; otherwise Retrofit logs
     * nothing.
     */
    public static LogLevel getRetrofitLogLevel() {
        return SPTLogger.isDebugMode() ? LogLevel.FULL : LogLevel.NONE;
    }

    /**
     * Any exception from the Retrofit call, including the RetrofitError Retrofit 1 throws for
     * network or HTTP failures, is wrapped in SDKException.
     */
    public static class CISServiceInterfaceWrapper implements CISService {

        private Retrofit1CISService service;

        public CISServiceInterfaceWrapper(Retrofit1CISService service) {
            this.service = service;
        }

        @Override
        public IdentifyResponse identify(IdentifyData data) throws SDKException {
            try {
                return this.service.identify(data);
            } catch (Exception e) {
                throw new SDKException(e);
            }
        }
    }

    public static class DataCollectorServiceInterfaceWrapper implements DataCollectorService<JsonObject> {

        private Retrofit1DataCollectorService service;

        public DataCollectorServiceInterfaceWrapper(Retrofit1DataCollectorService service) {
            this.service = service;
        }

        @Override
        public JsonObject postEvent(String data) {
            return this.service.postEvent(new Retrofit1TypedJsonString(data));
        }

        @Override
        public void postEvent(String data, final SDKCallback<JsonObject> callback) {
            this.service.postEvent(new Retrofit1TypedJsonString(data), new Retrofit1Callback(callback));
        }
    }

    public static class ConfigurationRestServiceInterfaceWrapper implements ConfigurationRestService {

        private Retrofit1ConfigurationRestService service;

        public ConfigurationRestServiceInterfaceWrapper(Retrofit1ConfigurationRestService service) {
            this.service = service;
        }

        @Override
        public JsonObject configuration() {
            return this.service.configuration();
        }
    }

    /**
     * Success passes the parsed JSON and a status wrapper to the SDK callback; failure passes a
     * wrapper around the RetrofitError.
     */
    public static class Retrofit1Callback implements Callback<JsonObject> {

        private SDKCallback<JsonObject> callback;

        public Retrofit1Callback(SDKCallback<JsonObject> callback) {
            this.callback = callback;
        }

        @Override
        public void failure(RetrofitError e) {
            this.callback.failure(new Retrofit1SDKError(e));
        }

        @Override
        public void success(JsonObject jsonObject, Response response) {
            this.callback.success(jsonObject, new Retrofit1SDKResponse(response));
        }

        /**
         * Inside Retrofit1Callback this nested class shadows the top-level Retrofit1SDKResponse,
         * so success wraps its Response here and getStatus reads it directly.
         */
        public static class Retrofit1SDKResponse implements SDKResponse {

            private Response response;

            public Retrofit1SDKResponse(Response response) {
                this.response = response;
            }

            @Override
            public int getStatus() {
                return this.response.getStatus();
            }
        }
    }

    public static class Retrofit1SDKError implements SDKError {

        private RetrofitError error;

        public Retrofit1SDKError(RetrofitError error) {
            this.error = error;
        }

        @Override
        public String getMessage() {
            return this.error.getMessage();
        }

        @Override
        public SDKResponse getResponse() {
            return new Retrofit1SDKResponse(this.error.getResponse());
        }
    }

    /**
     * Status wrapper that returns -1 when there is no Response; for example, an error from a
     * failed connection reports -1.
     */
    public static class Retrofit1SDKResponse implements SDKResponse {

        private Response response;

        public Retrofit1SDKResponse(Response response) {
            this.response = response;
        }

        @Override
        public int getStatus() {
            return (this.response != null) ? this.response.getStatus() : -1;
        }
    }

    @Override
    public CISService createCisService(String url, UserAgent userAgent) {
        return new CISServiceInterfaceWrapper(createService(userAgent, url, Retrofit1CISService.class));
    }

    @Override
    public ConfigurationRestService createConfigurationRestService(String url, UserAgent userAgent) {
        return new ConfigurationRestServiceInterfaceWrapper(createService(userAgent, url, Retrofit1ConfigurationRestService.class));
    }

    @Override
    public DataCollectorService createDataCollectorService(String url, UserAgent userAgent) {
        return new DataCollectorServiceInterfaceWrapper(createService(userAgent, url, Retrofit1DataCollectorService.class));
    }
}
