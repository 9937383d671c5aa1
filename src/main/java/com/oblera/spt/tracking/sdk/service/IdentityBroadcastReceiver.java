/*
 * Base for receivers that react when an identity arrives through an in-process local broadcast.
 * The constructor registers the instance with LocalBroadcastManager for the IDENTIFIED action; the
 * inherited final onReceive hands each intent to safeOnReceive, which takes the EXTRA_IDENTITY
 * parcelable and passes it to the subclass's onIdentityReceived.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblera.shared.events.util.Preconditions;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.rest.models.IdentifyData;

public abstract class IdentityBroadcastReceiver extends SDKBroadcastReceiver
{
    /**
     * Holds the same single action the constructor registers for.
     */
    public static final IntentFilter INTENT_FILTER = new IntentFilter(IdentityService.IDENTIFIED);

    private final static String TAG = IdentityBroadcastReceiver.class.getSimpleName();

    public IdentityBroadcastReceiver(Context context)
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Registration happens on construction, so the receiver gets IDENTIFIED broadcasts as soon
        // as it exists.
        localBroadcastManager.registerReceiver(this, new IntentFilter(IdentityService.IDENTIFIED));
    }

    @Override
    public void safeOnReceive(Context context, Intent intent)
    {
        if(Preconditions.isNull(intent, TAG, "Null intent, aborting", SPTLogContainer.logger)) return;
        if(Preconditions.isNull(intent.getAction(), TAG, "Null action, aborting", SPTLogContainer.logger)) return;

        switch (intent.getAction())
        {
            case IdentityService.IDENTIFIED:
                Parcelable identity = intent.getParcelableExtra(IdentityService.EXTRA_IDENTITY);
                if(identity != null)
                {
                    // The cast assumes the extra is IdentifyData; any other Parcelable throws
                    // ClassCastException, which the base onReceive catches and reports.
                    onIdentityReceived((IdentifyData) identity);
                }
                else
                {
                    SPTLogContainer.logger.e(TAG, "Received null identity");
                }
                break;
            default:
                SPTLogContainer.logger.e(TAG, "Unexpected intent received; " + intent.getAction());
        }
    }

    /**
     * Called only with a non-null identity.
     */
    public abstract void onIdentityReceived(@NonNull IdentifyData identity);
}
