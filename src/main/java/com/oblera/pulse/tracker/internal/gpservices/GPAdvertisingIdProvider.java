package com.oblera.pulse.tracker.internal.gpservices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id from Google Play services. Null when the user limited ad tracking or the
 * id can't be read.
 */
public class GPAdvertisingIdProvider {
    @NonNull
    private final Context context;

    public GPAdvertisingIdProvider(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @Nullable
    @WorkerThread
    public String get() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.isLimitAdTrackingEnabled() ? null : info.getId();
        } catch (Throwable t) {
            return null;
        }
    }
}
