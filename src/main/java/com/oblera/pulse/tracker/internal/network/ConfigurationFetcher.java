package com.oblera.pulse.tracker.internal.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.repository.Configuration;
import com.oblera.pulse.tracker.internal.repository.ConfigurationDao;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fetches the client's configuration (where CIS and the collector are) from
 * "<configuration URL><client id>.json" and stores it; when the fetch fails, the one stored before
 * stays.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ConfigurationFetcher {

    interface ConfigurationService {
        @GET("{clientId}.json")
        Call<Configuration> configuration(@Path("clientId") String clientId);
    }

    private ConfigurationFetcher() {
    }

    /**
     * Blocks until the answer arrives, so it must be called off the main thread.
     */
    public static void fetch(@NonNull NetworkDiModule networkDiModule, @NonNull ConfigurationDao configurationDao) {
        PulseEnvironment environment = networkDiModule.providePulseEnvironment();
        try {
            Configuration configuration = new Retrofit.Builder()
                    .baseUrl(environment.getConfigurationUrl())
                    .client(networkDiModule.provideOkHttpClient())
                    .addConverterFactory(networkDiModule.provideGsonConverterFactory())
                    .build()
                    .create(ConfigurationService.class)
                    .configuration(environment.getAppClientId())
                    .execute()
                    .body();
            if (configuration != null) {
                configurationDao.put(configuration);
            }
        } catch (Exception e) {
            Log.w("PULSE", "Fetching the configuration failed", e);
        }
    }
}
