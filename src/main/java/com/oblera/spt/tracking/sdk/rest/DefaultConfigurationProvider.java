/*
 * Supplies the SDK Config, preferring the copy stored in Persistence and falling back to a
 * built-in constant Config when nothing has been stored.
 */
package com.oblera.spt.tracking.sdk.rest;

import androidx.annotation.NonNull;

import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.configuration.Persistence;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

public class DefaultConfigurationProvider implements Supplier<Config> {
    public static final String TAG = "DefaultConfigurationProvider";

    private final Persistence persistence;
    private final static Config DEFAULT_CONFIG = new Config(
            1,
            "https://cis.example/",
            "https://collector.example/",
            "default",
            0L,
            1800000L);

    public DefaultConfigurationProvider(@NonNull Persistence persistence) {
        this.persistence = persistence;
    }

    @NonNull
    @Override
    public Config get() {
        // Persistence is read on every call, so a config saved later is picked up on the next get;
        // the fallback is one shared instance returned each time.
        Config config = persistence.readConfig();
        if (config != null) {
            return config;
        }
        SPTLogContainer.logger.w(TAG, "Returning default config.");
        return DEFAULT_CONFIG;
    }
}
