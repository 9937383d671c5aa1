package com.oblera.spt.tracking.sdk.util;

import android.content.SharedPreferences;

import com.oblera.shared.events.util.Consumer;
import com.oblera.spt.tracking.sdk.configuration.AbstractPersistence;

/**
 * Hands each new JWE token stored by the SDK (null when it is cleared) to the consumer.
 */
public class SPTEventTrackerJWEListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Consumer<String> consumer;

    public SPTEventTrackerJWEListener(Consumer<String> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (AbstractPersistence.JWE_TOKEN.equals(key)) {
            consumer.accept(preferences.getString(key, null));
        }
    }
}
