/*
 * Observes connectivity through a broadcast receiver for the connectivity-change action. Each
 * broadcast posts a check to the business thread. The check asks ConnectivityManager whether the
 * active network is connected and only then calls postConnectionAvailable. A change broadcast that
 * reports a disconnection therefore leaves the backoff untouched.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.ContextUtils;

class NetworkTaskManagerWithReceiver extends NetworkTaskManager {
    @NonNull
    private final HandlerWrapper businessThreadHandler;
    @NonNull
    private final BroadcastReceiver receiver;
    @NonNull
    private final Runnable checkConnectionRunnable;

    public NetworkTaskManagerWithReceiver(
        @NonNull final Context appContext,
        @NonNull final HandlerWrapper businessThreadHandler,
        @NonNull final BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
        this.businessThreadHandler = businessThreadHandler;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                postCheckConnection();
            }
        };
        this.checkConnectionRunnable = new Runnable() {
            @Override
            public void run() {
                // The query runs at check time on the business thread, so it reflects the state
                // when the check runs, not when the broadcast was sent.
                if (isConnected(appContext)) {
                    postConnectionAvailable();
                }
            }
        };
    }

    public boolean isConnected(@NonNull final Context appContext) {
        // Returns false when the service is missing, there is no active network, or an exception
        // is thrown, so any doubt counts as disconnected.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) ContextUtils.getSystemService(appContext, Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    public void observeNetwork(@NonNull Context appContext) {
        ContextUtils.registerReceiver(appContext, receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @MainThread
    public void postCheckConnection() {
        // Called from the receiver and marked main-thread; posting moves the connectivity query
        // and any reset onto the business thread.
        businessThreadHandler.post(checkConnectionRunnable);
    }
}
