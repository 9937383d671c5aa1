/*
 * Subclasses receive configuration updates that ConfigurationService sends through
 * LocalBroadcastManager. Building an instance registers it for the CONFIGURATION_CHANGED action.
 * safeOnReceive checks the intent, reads the Config extra and passes it to
 * onConfigurationReceived. It logs an error instead when the extra is missing or the action is
 * unexpected.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblera.shared.events.util.Preconditions;
import com.oblera.spt.tracking.sdk.configuration.Config;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

/**
 * Base class provides common functionality for receiving configuration broadcasts
 */
abstract class ConfigurationBroadcastReceiver extends SDKBroadcastReceiver {

    private static final String TAG = ConfigurationBroadcastReceiver.class.getSimpleName();

    /**
     * Matches the same single action; the constructor builds its own equal filter instead of using
     * this one.
     */
    public static final IntentFilter INTENT_FILTER = new IntentFilter(ConfigurationService.CONFIGURATION_CHANGED);

    /**
     * Registration happens as soon as an instance is built, so each new instance registers
     * separately with the local broadcast manager of the given context.
     */
    public ConfigurationBroadcastReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ConfigurationService.CONFIGURATION_CHANGED));
    }

    @Override
    public void safeOnReceive(Context context, Intent intent) {
        if (!Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)
                && !Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) {

            switch (intent.getAction()) {
                case ConfigurationService.CONFIGURATION_CHANGED:
                    // The extra is read as a Parcelable and cast to Config. The cast relies on the
                    // sender having put a Config under EXTRA_CONFIG, as
                    // ConfigurationService.refreshConfiguration does.
                    Parcelable config = intent.getParcelableExtra(ConfigurationService.EXTRA_CONFIG);
                    if (config != null) {
                        onConfigurationReceived((Config) config);
                    } else {
                        SPTLogContainer.logger.e(TAG, "Received null config");
                    }
                    break;
                default:
                    SPTLogContainer.logger.e(TAG, "Unexpected intent received; " + intent.getAction());
            }
        }
    }

    public abstract void onConfigurationReceived(@NonNull Config config);
}
