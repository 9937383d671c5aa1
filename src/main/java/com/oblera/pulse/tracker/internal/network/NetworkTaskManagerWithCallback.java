/*
 * Observes connectivity through a default-network callback on ConnectivityManager, which the
 * annotation limits to Android O and later. When a network becomes available, the callback calls
 * postConnectionAvailable, which moves the reset onto the business thread. That lets waiting tasks
 * retry without sitting out the rest of their backoff.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.utils.ContextUtils;

@RequiresApi(Build.VERSION_CODES.O)
class NetworkTaskManagerWithCallback extends NetworkTaskManager {
    @NonNull
    private final ConnectivityManager.NetworkCallback networkCallback;

    public NetworkTaskManagerWithCallback(
        @NonNull Context appContext,
        @NonNull HandlerWrapper businessThreadHandler,
        @NonNull BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @MainThread
            @Override
            public void onAvailable(Network network) {
                postConnectionAvailable();
            }
        };
    }

    @Override
    public void observeNetwork(@NonNull Context appContext) {
        // A null service skips registration, and exceptions are caught here. The manager then
        // still runs tasks and backs off, only without connectivity-triggered retries.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) ContextUtils.getSystemService(appContext,
                            Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } catch (Exception e) {}
    }
}
