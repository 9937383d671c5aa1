/*
 * Builds Retrofit 2 clients over OkHttp for the identify, configuration and event endpoints and
 * adapts them to the SDK's service, callback, error and response interfaces. Each create method
 * starts from createBaseBuilderService, which adds Gson conversion, a new single-thread callback
 * executor and a fresh OkHttpClient. That client carries a user-agent header interceptor and, in
 * debug mode when the logging library is present, body-level logging. The blocking wrappers call
 * execute and turn an IOException into a logged null return instead of an exception. The
 * asynchronous postEvent enqueues the call, and Retrofit2Callback sends 2xx responses to success
 * and everything else to failure.
 */
package com.oblera.spt.tracking.sdk.rest.service.retrofit2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.JsonObject;
import com.oblera.shared.events.util.ThreadFactoryBuilder;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.log.SPTLogger;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyResponse;
import com.oblera.spt.tracking.sdk.rest.service.CISService;
import com.oblera.spt.tracking.sdk.rest.service.ConfigurationRestService;
import com.oblera.spt.tracking.sdk.rest.service.DataCollectorService;
import com.oblera.spt.tracking.sdk.rest.service.SDKCallback;
import com.oblera.spt.tracking.sdk.rest.service.SDKError;
import com.oblera.spt.tracking.sdk.rest.service.SDKErrorImpl;
import com.oblera.spt.tracking.sdk.rest.service.SDKResponse;
import com.oblera.spt.tracking.sdk.rest.service.ServiceFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit2ServiceFactory implements ServiceFactory {

    private static final String TAG = Retrofit2ServiceFactory.class.getSimpleName();
    /**
     * Content type of every event body that jsonBody builds, parsed once when the class loads.
     */
    public static final MediaType APPLICATION_JSON = MediaType.parse("application/json");

    /**
     * The base URL is left to each create method. Each call here makes a new OkHttpClient and
     * callback thread, so services share no connection pool.
     */
    private Retrofit.Builder createBaseBuilderService(UserAgent userAgent) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(createCallbackExecutor())
                .client(createOkHttpClient(userAgent));
    }

    @NonNull
    private ExecutorService createCallbackExecutor() {
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("Retrofit2ServiceFactoryCallback")
                .build();
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * The logging interceptor is added before the header interceptor, so it logs each request as
     * it was before the default headers were set. BODY level logs headers and full bodies.
     */
    private OkHttpClient createOkHttpClient(UserAgent userAgent) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (SPTLogger.isDebugMode() && hasHttpInterceptorLibInClasspath()) {
            SPTLogContainer.logger.d(TAG, "HttpInterceptor class found, enabling retrofit 2 httplogging");
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        builder.addInterceptor(new Retrofit2DefaultHeadersInterceptor(userAgent));
        return builder.build();
    }

    /**
     * Probing without initialising the class lets the optional logging artifact be absent at
     * runtime; HttpLoggingInterceptor is only touched after this returns true.
     */
    private boolean hasHttpInterceptorLibInClasspath() {
        boolean result = false;
        try {
            Class<?> httpLoggingInterceptor = Class.forName("okhttp3.logging.HttpLoggingInterceptor", false, this.getClass().getClassLoader());
            result = (httpLoggingInterceptor != null);
        } catch (ClassNotFoundException e) {
            // No HttpLoggingInterceptor class found, do nothing
        }
        return result;
    }

    public static class CISServiceInterfaceWrapper implements CISService {

        private Retrofit2CISService serviceInterface;

        public CISServiceInterfaceWrapper(Retrofit2CISService serviceInterface) {
            this.serviceInterface = serviceInterface;
        }

        @Nullable
        @WorkerThread
        @Override
        public IdentifyResponse identify(IdentifyData data) {
            // The body is read whatever the HTTP status, and Retrofit gives a null body for
            // non-2xx responses. An IOException is logged and also yields null, so callers must
            // handle null rather than SDKException.
            IdentifyResponse result = null;
            try {
                Response<IdentifyResponse> response = this.serviceInterface.identify(data).execute();
                result = response.body();
            } catch (IOException e) {
                SPTLogContainer.logger.e(TAG, e.getMessage());
            }
            return result;
        }
    }

    public static class ConfigurationRestServiceInterfaceWrapper implements ConfigurationRestService {

        private Retrofit2ConfigurationRestService service;

        public ConfigurationRestServiceInterfaceWrapper(Retrofit2ConfigurationRestService service) {
            this.service = service;
        }

        @Nullable
        @WorkerThread
        @Override
        public JsonObject configuration() {
            // Returns the body only for a 2xx status; an error status and an IOException both give
            // null.
            JsonObject result = null;
            try {
                Response<JsonObject> response = this.service.configuration().execute();
                if (response.isSuccessful()) {
                    result = response.body();
                }
            } catch (IOException e) {
                SPTLogContainer.logger.e(TAG, e.getMessage());
            }

            return result;
        }
    }

    public static class DataCollectorServiceInterfaceWrapper implements DataCollectorService<JsonObject> {

        private Retrofit2DataCollectorService service;

        public DataCollectorServiceInterfaceWrapper(Retrofit2DataCollectorService service) {
            this.service = service;
        }

        @NonNull
        private RequestBody jsonBody(String data) {
            return RequestBody.create(APPLICATION_JSON, data);
        }

        @Nullable
        @WorkerThread
        @Override
        public JsonObject postEvent(String data) {
            // Null means either a non-2xx status or an IO failure, and the caller cannot tell the
            // two apart.
            try {
                Response<JsonObject> result = this.service.postEvent(jsonBody(data)).execute();
                if (result.isSuccessful()) {
                    return result.body();
                }
            } catch (IOException e) {
                SPTLogContainer.logger.e(TAG, e.getMessage());
            }
            return null;
        }

        @Override
        public void postEvent(String data, final SDKCallback<JsonObject> callback) {
            // Logs the full payload at debug level, then queues the call. The callback fires later
            // on the callback executor's thread.
            SPTLogContainer.logger.d(TAG, "Dispatching:  " + data);
            this.service.postEvent(jsonBody(data)).enqueue(new Retrofit2Callback(callback));
        }

    }

    /**
     * Utility wrapper class that transform Retrofit2 callback provided by the library to the SDK
     * internal callback used for any implementation.
     */
    public static class Retrofit2Callback implements Callback<JsonObject> {

        private SDKCallback<JsonObject> callback;

        public Retrofit2Callback(SDKCallback<JsonObject> callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            this.callback.failure(new SDKErrorImpl(t));
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Only a 2xx status counts as success. For example, a 404 goes to failure with a
            // Retrofit2SDKError whose status is 404 and whose message is the HTTP reason phrase.
            if (response.isSuccessful()) {
                this.callback.success(response.body(), new Retrofit2SDKResponse(response));
            } else {
                this.callback.failure(new Retrofit2SDKError(response));
            }
        }
    }

    /**
     * Retrofit2 error wrapper.
     */
    public static class Retrofit2SDKError implements SDKError {

        private Response<JsonObject> response;

        public Retrofit2SDKError(@NonNull Response<JsonObject> response) {
            this.response = response;
        }

        @Override
        public String getMessage() {
            return this.response.message();
        }

        @Override
        public SDKResponse getResponse() {
            return new Retrofit2SDKResponse(this.response);
        }
    }

    /**
     * Retrofit2 response wrapper.
     */
    public static class Retrofit2SDKResponse implements SDKResponse {

        private Response<JsonObject> response;

        public Retrofit2SDKResponse(Response<JsonObject> response) {
            this.response = response;
        }

        @Override
        public int getStatus() {
            return (this.response != null) ? this.response.code() : -1;
        }
    }

    @Override
    public CISService createCisService(String url, UserAgent userAgent) {
        // Retrofit rejects a base URL whose path does not end in a slash, so a URL with a path
        // segment must end in a slash.
        Retrofit2CISService service = createBaseBuilderService(userAgent)
                .baseUrl(url)
                .build()
                .create(Retrofit2CISService.class);

        return new CISServiceInterfaceWrapper(service);
    }

    @Override
    public ConfigurationRestService createConfigurationRestService(String url, UserAgent userAgent) {
        Retrofit2ConfigurationRestService service = createBaseBuilderService(userAgent)
                .baseUrl(url)
                .build()
                .create(Retrofit2ConfigurationRestService.class);

        return new ConfigurationRestServiceInterfaceWrapper(service);
    }

    @Override
    public DataCollectorService createDataCollectorService(String url, UserAgent userAgent) {
        Retrofit2DataCollectorService service = createBaseBuilderService(userAgent)
                .baseUrl(url)
                .build()
                .create(Retrofit2DataCollectorService.class);

        return new DataCollectorServiceInterfaceWrapper(service);
    }
}
