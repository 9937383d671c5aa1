/*
 * Backs AbstractPersistence with one private SharedPreferences file, mapping the primitive
 * accessors to getString, getLong and editor put calls. Writes go through apply(), so later reads
 * see them at once while the disk write happens in the background. Callers can also register a JWE
 * listener on the same file.
 */
package com.oblera.spt.tracking.sdk.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblera.spt.tracking.sdk.util.SPTEventTrackerJWEListener;

/**
 * Persistence model in SharedPreferences.
 */
@SuppressWarnings("WeakerAccess")
public final class SharedPreferencesPersistence extends AbstractPersistence {

    private SharedPreferences prefs;

    public SharedPreferencesPersistence(Context context) {
        prefs = context.getSharedPreferences(CIS_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        prefs.edit()
                .clear()
                .apply();
    }

    @Override
    public long readLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

    @Override
    public String readString(String key) {
        // A missing key reads as null.
        return prefs.getString(key, null);
    }

    /**
     * The listener fires for a change to any key in the file, not only the JWE token;
     * SharedPreferences does not hold a strong reference to it, so the caller must keep one.
     */
    public void registerEventTrackerJWEListener(SPTEventTrackerJWEListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void storeLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public void storeString(String key, String value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Putting a null value removes the key, so values cleared with null read back as null from
        // readString.
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public void unregisterEventTrackerJWEListener(SPTEventTrackerJWEListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
