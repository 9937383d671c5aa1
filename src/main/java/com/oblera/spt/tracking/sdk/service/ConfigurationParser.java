/*
 * Picks one Config out of a JSON configuration document, based on an endpoint prefix and an app
 * version. Each top-level entry holds an object that Gson maps onto Config.Builder. parse looks
 * for entries whose keys begin with the endpoint and takes the one with the highest minVersion
 * that does not exceed the given version. If none fits, it falls back to the object under the
 * "default" key. Syntax errors during the default lookup are logged and yield null.
 */
package com.oblera.spt.tracking.sdk.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConfigurationParser {

    private static final String TAG = ConfigurationParser.class.getName();

    public static final String DEFAULT_QUALIFIER = "default";

    private Gson gson = new Gson();

    @Nullable
    private Config createConfig(@NonNull JsonObject jsonConfig){
        // When given a null JsonObject, Gson returns null, and the method then returns null
        // instead of building.
        Config.Builder builder = gson.fromJson(jsonConfig, Config.Builder.class);
        return builder != null ? builder.build() : null;
    }

    @Nullable
    private Config parseQualified(@NonNull JsonObject config, String endpoint) {

        Config configuration = null;
        try {
            // If the key is absent, getAsJsonObject returns null, createConfig turns that into
            // null, and the method returns null.
            JsonObject endpointConfig = config.getAsJsonObject(endpoint);
            configuration = createConfig(endpointConfig);
        } catch (JsonSyntaxException e) {
            SPTLogContainer.logger.e(TAG, "Error parsing json configuration;" + e.getMessage());
        }
        return configuration;
    }

    private List<Config> qualifiedConfigurationsSortedDescendingVersion(JsonObject jsonObject,
                                                                             String qualifier) {

        List<Config> qualifiedConfigurations = new ArrayList<>();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Without a qualifier every entry is taken
            if (qualifier == null || entry.getKey().startsWith(qualifier) && entry.getValue() instanceof JsonObject) {
                qualifiedConfigurations.add(createConfig((JsonObject)entry.getValue()));
            }
        }

        // Sorts from the highest minVersion to the lowest, so the first entry that fits in
        // parseQualified is the newest one allowed. For example, with minVersions 1500, 1400 and
        // 1200 and version 1401, the entry with 1400 is chosen.
        Collections.sort(qualifiedConfigurations, new Comparator<Config>() {
            @Override
            public int compare(Config a, Config b) {
                return -(a.minVersion - b.minVersion);
            }
        });

        return qualifiedConfigurations;
    }

    /**
     * The default config is parsed up front, but it is returned only when the versioned lookup
     * yields null.
     */
    public Config parse(@NonNull JsonObject config, @NonNull String endpoint, int versionCode) {
        Config defaultConfig = parseQualified(config, DEFAULT_QUALIFIER);
        Config qualifiedConfig = parseQualified(config, endpoint, versionCode);
        return qualifiedConfig != null ? qualifiedConfig : defaultConfig;
    }

    private Config parseQualified(JsonObject config, String qualifier, int version) {
        List<Config> descendingSortedConfigs = qualifiedConfigurationsSortedDescendingVersion(config, qualifier) ;
        for (Config c : descendingSortedConfigs) {
            if (c.minVersion <= version) {
                return c;
            }
        }
        // No prefixed entry fits the version, so the entry under "default" is used instead.
        return parseQualified(config, DEFAULT_QUALIFIER);
    }

}
