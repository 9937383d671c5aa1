package com.oblera.spt.tracking.sdk.configuration;

import androidx.annotation.Nullable;

import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;

/**
 * Interface for interaction with the persistence model.
 */
public interface Persistence {

    /**
     * Clear all settings.
     */
    void clear();

    /**
     * Clear all user settings (User tied settings)
     */
    void clearUserRelatedSettings();

    /**
     * Get the config settings.
     *
     * @return config
     */
    @Nullable
    Config readConfig();

    /**
     * Get if tracking is allowed or denied.
     */
    @Nullable
    String readDoTracking();

    /**
     * Get current environment id.
     */
    @Nullable
    String readEnvironmentId();

    /**
     * Get persisted jwe ids.
     *
     * @return jwe
     */
    @Nullable
    String readJweToken();

    /**
     * Get last time tracking consent was checked
     *
     * @return UTC in millis
     */
    long readLastIdentifyTimestamp();

    /**
     * Get last registered user id.
     *
     * @return user id as urn
     */
    @Nullable
    String readUserId();

    /**
     * Store config.
     *
     * @param config
     */
    void writeConfig(Config config);

    /**
     * Set do tracking state.
     */
    void writeDoTracking(String doTracking);

    /**
     * Store environmentId
     */
    void writeEnvironmentId(String environmentId);

    /**
     * Store CIS identify data
     */
    void writeIdentifyData(IdentifyData identifyData);

    /**
     * Store JWE id.
     */
    void writeJweToken(String jweTokenIds);

    /**
     * store last time CIS was checked
     */
    void writeLastIdentifyTimestamp(long timeStamp);

    /**
     * Store userId
     */
    void writeUserId(String userId);


}
