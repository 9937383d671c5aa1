/*
 * Looks up the advertising id info through Google Play services, turning every failure into a
 * debug log entry and a null result.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.oblera.shared.events.util.Supplier;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

/**
 * Supplies the Google advertising id info, or null when Google Play services can't give it.
 */
public class AaidSupplier implements Supplier<AdvertisingIdClient.Info> {
    private static final String TAG = "AaidSupplier";
    private final Context context;

    public AaidSupplier(Context context) {
        this.context = context;
    }

    @Nullable
    @WorkerThread
    @Override
    public AdvertisingIdClient.Info get() {
        // Catches Throwable, so a missing Play services library, an unavailable service or a call
        // made on the main thread all yield null rather than a crash.
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Throwable t) {
            SPTLogContainer.logger.d(TAG, "No advertising id: " + t);
            return null;
        }
    }
}
