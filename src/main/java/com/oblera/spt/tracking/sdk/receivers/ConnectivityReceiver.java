/*
 * Relays a system broadcast about network changes into an in-process local broadcast with the
 * NETWORKCHANGE action. Other SDK parts can then listen through LocalBroadcastManager instead of
 * registering for the system event.
 */
package com.oblera.spt.tracking.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static final String NETWORKCHANGE = "com.oblera.spt.tracking.sdk.receivers.ConnectivityReceiver.NETWORKCHANGE";
    private static final String TAG = ConnectivityReceiver.class.getSimpleName();
    public ConnectivityReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SPTLogContainer.logger.d(TAG, "Local broadcast of network state change.");
        // A local broadcast to broadcast that a change in network status or availability has changed
        final Intent networkChange = new Intent(NETWORKCHANGE);
        // A fresh intent is sent without the incoming intent's extras, so listeners learn only
        // that something changed, not what.
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkChange);
    }
}
