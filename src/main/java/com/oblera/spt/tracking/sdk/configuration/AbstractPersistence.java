/*
 * Implements the typed reads and writes of the Persistence contract as named keys over four
 * primitive accessors left to a subclass: readString, storeString, readLong and storeLong. Config
 * is kept as a JSON string via Gson, and identify data is split across four string keys. Clearing
 * user settings writes null into the user-tied string keys and resets the identify timestamp.
 */
package com.oblera.spt.tracking.sdk.configuration;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;

/**
 * Abstract class for handling the persistence model.
 */
public abstract class AbstractPersistence implements Persistence {

    /**
     * Name of the preferences file that holds all these keys; SharedPreferencesPersistence opens
     * it in private mode.
     */
    public static final String CIS_PREFERENCE_FILE = "com.oblera.spt.tracking.sdk.CIS_PREFERENCE_FILE";
    public static final String CIS_SYNC_TIME = "cisSyncTime";
    public static final String ENVIRONMENT_ID = "environmentId";
    public static final String JWE_TOKEN = "jweToken";
    public static final String TRACKING = "doTracking";
    public static final String USER_ID = "userId";
    public static final String CONFIG = "config";


    @Override
    public void clearUserRelatedSettings() {
        writeJweToken(null);
        writeDoTracking(null);
        writeUserId(null);
        invalidate();
    }

    public void invalidate() {
        // 0 is also what the SharedPreferences subclass returns for a missing key, so an
        // invalidated timestamp reads the same as one never written.
        writeLastIdentifyTimestamp(0);
    }

    @Override
    @Nullable
    public Config readConfig() {
        String string = readString(CONFIG);
        // Gson returns null for a null string, so a config that was never stored reads back as
        // null.
        return new Gson().fromJson(string, Config.class);
    }

    @Nullable
    @Override
    public String readDoTracking() {
        return readString(TRACKING);
    }

    @Nullable
    @Override
    public String readEnvironmentId() {
        return readString(ENVIRONMENT_ID);
    }

    @Nullable
    @Override
    public String readJweToken() {
        return readString(JWE_TOKEN);
    }

    @Override
    public long readLastIdentifyTimestamp() {
        return readLong(CIS_SYNC_TIME);
    }

    @Nullable
    @Override
    public String readUserId() {
        return readString(USER_ID);
    }

    @Override
    public void writeConfig(Config config) {
        String string = new Gson().toJson(config);
        storeString(CONFIG, string);
    }

    @Override
    public void writeDoTracking(String doTracking) {
        storeString(TRACKING, doTracking);
    }

    @Override
    public void writeEnvironmentId(String environmentId) {
        storeString(ENVIRONMENT_ID, environmentId);
    }

    @Override
    public void writeIdentifyData(IdentifyData identifyData) {
        // Every field is written, so a null field in identifyData replaces the stored value with
        // null.
        writeJweToken(identifyData.jwe);
        writeEnvironmentId(identifyData.environmentId);
        writeDoTracking(identifyData.doTracking);
        writeUserId(identifyData.userId);
    }

    @Override
    public void writeJweToken(String jweToken) {
        storeString(JWE_TOKEN, jweToken);
    }

    @Override
    public void writeLastIdentifyTimestamp(long timestamp) {
        storeLong(CIS_SYNC_TIME, timestamp);
    }

    @Override
    public void writeUserId(String userId) {
        storeString(USER_ID, userId);
    }

    public abstract long readLong(String key);

    public abstract String readString(String key);

    public abstract void storeString(String key, String value);

    public abstract void storeLong(String key, long value);

}
