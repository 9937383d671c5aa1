/*
 * Builds the tracker's networking objects from the Pulse environment and the threads module: a
 * backoff strategy, a network task manager, an OkHttp client with timeouts and interceptors, and a
 * Gson converter factory with custom adapters. Each object is made in a provider's create(), which
 * reads configuration options through this module's provide and should methods, and each public
 * provide method returns that provider's get(). The task manager needs the backoff strategy and
 * the business thread. The OkHttp client needs both interceptor lists, and the application list in
 * turn uses the default-headers and gzip interceptors.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.PulseEnvironmentDiModule;
import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;
import com.oblera.pulse.tracker.internal.network.converter.IdentityResponseConverter;
import com.oblera.pulse.tracker.internal.network.converter.PpIdValuesConverter;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NetworkDiModule {
    @NonNull
    final PulseEnvironmentDiModule pulseEnvironmentDiModule;
    @NonNull
    final ThreadsDiModule threadsDiModule;
    final Provider<BackoffStrategy> backoffStrategyProvider =
        new SingletonProvider<BackoffStrategy>() {
            @NonNull
            @Override
            public BackoffStrategy create() {
                // With jitter on, BackoffStrategy.create adds one random share of the base, drawn
                // once. For example, a base of 1000 ms with nextFloat 0.25 gives the strategy a
                // fixed base of 1250 ms for its whole life. Delays then double from there rather
                // than being re-randomized.
                final long baseDelay = provideBaseBackoffDelayMs();
                if (shouldAddJitter()) {
                    return BackoffStrategy.create(baseDelay, new Random());
                } else {
                    // A null Random leaves the delay exactly at the configured base.
                    return BackoffStrategy.create(baseDelay, null);
                }
            }
        };
    final Provider<NetworkTaskManager> networkTaskManagerProvider =
        new SingletonProvider<NetworkTaskManager>() {
            @NonNull
            @Override
            public NetworkTaskManager create() {
                final Context appContext = providePulseEnvironment().getApplicationContext();
                HandlerWrapper businessThreadHandler = provideBusinessThreadHandler();
                final NetworkTaskManager mgr;
                final BackoffStrategy backoffStrategy = provideBackoffStrategy();
                // The order of checks matters: the advanced-testing option wins over the API
                // check. The receiver variant is chosen only when isOldAndroidApi returns true,
                // and otherwise the callback variant is used.
                if (isAdvancedTestingEnabled()) {
                    mgr = new NetworkTaskManagerForTests(appContext, businessThreadHandler,
                            backoffStrategy);
                } else if (isOldAndroidApi()) {
                    mgr = new NetworkTaskManagerWithReceiver(appContext, businessThreadHandler,
                            backoffStrategy);
                } else {
                    mgr = new NetworkTaskManagerWithCallback(appContext, businessThreadHandler,
                            backoffStrategy);
                }
                // init() calls observeNetwork, so the manager starts listening for connectivity
                // before it is handed out.
                mgr.init();
                return mgr;
            }
        };
    final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider =
        new SingletonProvider<DefaultHeadersInterceptor>() {
            @NonNull
            @Override
            public DefaultHeadersInterceptor create() {
                return new DefaultHeadersInterceptor(provideUserAgent());
            }
        };
    final Provider<GzipInterceptor> gzipInterceptor =
        new SingletonProvider<GzipInterceptor>() {
            @NonNull
            @Override
            public GzipInterceptor create() {
                return new GzipInterceptor();
            }
        };
    final Provider<OkHttpClient> okHttpClientProvider =
        new SingletonProvider<OkHttpClient>() {
            @NonNull
            @Override
            public OkHttpClient create() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(provideConnectTimeoutMs(), MILLISECONDS);
                builder.readTimeout(provideReadTimeoutMs(), MILLISECONDS);
                builder.writeTimeout(provideWriteTimeoutMs(), MILLISECONDS);
                // Network interceptors come only from the environment. Application interceptors
                // come from provideInterceptors. OkHttp runs each kind in the order it was added,
                // so the list order below is the run order.
                for (Interceptor interceptor : provideNetworkInterceptors()) {
                    builder.addNetworkInterceptor(interceptor);
                }
                for (Interceptor interceptor : provideInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
                return builder.build();
            }
        };
    final Provider<GsonConverterFactory> gsonConverterFactoryProvider =
        new SingletonProvider<GsonConverterFactory>() {
            @NonNull
            @Override
            public GsonConverterFactory create() {
                // The registered adapters decide how PpIdValues and IdentityResponse are
                // converted, and all other types use Gson's defaults.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(PpIdValues.class, new PpIdValuesConverter())
                        .registerTypeAdapter(IdentityResponse.class, new IdentityResponseConverter())
                        .create();
                return GsonConverterFactory.create(gson);
            }
        };

    public NetworkDiModule(
        @NonNull PulseEnvironmentDiModule pulseEnvironmentDiModule,
        @NonNull ThreadsDiModule threadsDiModule
    ) {
        this.pulseEnvironmentDiModule = pulseEnvironmentDiModule;
        this.threadsDiModule = threadsDiModule;
    }

    public boolean isAdvancedTestingEnabled() {
        // Only a stored Boolean.TRUE enables this. A missing option or any other value, such as
        // the string "true", counts as off, and the jitter and logging checks below follow the
        // same rule.
        return Boolean.TRUE.equals(
            this.providePulseEnvironment().getConfigurationOption("enable_advanced_testing"));
    }

    public boolean isOldAndroidApi() {
        return false;
    }

    @NonNull
    public BackoffStrategy provideBackoffStrategy() {
        return backoffStrategyProvider.get();
    }

    public long provideBaseBackoffDelayMs() {
        // The option must be present and stored as a Long. A missing value is handed to
        // requireNonNull, and a value of another type, such as an Integer, fails the cast with a
        // ClassCastException.
        return (Long) ObjectUtils.requireNonNull(
                this.providePulseEnvironment().getConfigurationOption("network_backoff_base_delay"));
    }

    @NonNull
    public HandlerWrapper provideBusinessThreadHandler() {
        return threadsDiModule.provideBusinessThreadHandler();
    }

    public long provideConnectTimeoutMs() {
        // This is 5000 ms, the same as the read and write timeouts; all three are fixed here
        // rather than read from configuration.
        return SECONDS.toMillis(5);
    }

    @NonNull
    public DefaultHeadersInterceptor provideDefaultHeadersInterceptor() {
        return defaultHeadersInterceptorProvider.get();
    }

    @NonNull
    public GsonConverterFactory provideGsonConverterFactory() {
        return gsonConverterFactoryProvider.get();
    }

    @NonNull
    public GzipInterceptor provideGzipInterceptor() {
        return gzipInterceptor.get();
    }

    @NonNull
    public List<Interceptor> provideInterceptors() {
        // A new list is built on every call. The order is default headers, then gzip, then the
        // user's interceptors, then logging when enabled.
        final LinkedList<Interceptor> interceptors = new LinkedList<>();
        // Add default HTTP headers interceptor
        interceptors.add(provideDefaultHeadersInterceptor());
        // Add GZIP compression interceptor for only application interceptors
        interceptors.add(provideGzipInterceptor());
        // Add library user application interceptors
        interceptors.addAll(this.providePulseEnvironment().getInterceptors());
        // Add HTTP logging interceptor
        // NOTE: HTTP logging has to be the last interceptor in the list
        if (shouldEnableHttpLogging()) {
            // Building the logging interceptor is wrapped in a catch of Throwable, so if it cannot
            // be made the list is still returned, only without logging.
            try {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                interceptors.add(loggingInterceptor);
            } catch (Throwable t) {
                try {
                    // The log call is guarded too, so a failing Log.e cannot escape
                    // provideInterceptors.
                    Log.e("PULSE", "Failed to enable HTTP logging", t);
                } catch(Exception e) {
                    // Exception ignored
                }
            }
        }
        return interceptors;
    }

    @NonNull
    public List<Interceptor> provideNetworkInterceptors() {
        // Copies the environment's list into a new LinkedList, so later changes to either list do
        // not reach the other.
        return new LinkedList<>(this.providePulseEnvironment().getNetworkInterceptors());
    }

    @NonNull
    public NetworkTaskManager provideNetworkTaskManager() {
        return networkTaskManagerProvider.get();
    }

    @NonNull
    public OkHttpClient provideOkHttpClient() {
        return okHttpClientProvider.get();
    }

    @NonNull
    public PulseEnvironment providePulseEnvironment() {
        return this.pulseEnvironmentDiModule.providePulseEnvironment();
    }

    public long provideReadTimeoutMs() {
        return SECONDS.toMillis(5);
    }

    @NonNull
    public String provideUserAgent() {
        // Read from the environment's device properties when the default-headers interceptor is
        // created.
        return this.providePulseEnvironment().getDeviceProperties().getUserAgent();
    }

    public long provideWriteTimeoutMs() {
        return SECONDS.toMillis(5);
    }

    public boolean shouldAddJitter() {
        // When this is false, the backoff provider passes a null Random, so there is no jitter.
        return Boolean.TRUE.equals(
                this.providePulseEnvironment().getConfigurationOption("network_backoff_add_jitter"));
    }

    public boolean shouldEnableHttpLogging() {
        return Boolean.TRUE.equals(
            this.providePulseEnvironment().getConfigurationOption("enable_http_logging"));
    }
}
