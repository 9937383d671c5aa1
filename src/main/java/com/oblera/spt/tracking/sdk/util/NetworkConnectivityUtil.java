/*
 * Maps the active network's transports to a label: "wifi", "cellular", "ethernet", "other", or
 * "none" when no capabilities can be read.
 */
package com.oblera.spt.tracking.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.oblera.shared.events.schema.objects.NetworkConnectivity;

/**
 * Reads the kind of network the device is on.
 */
public final class NetworkConnectivityUtil {

    private NetworkConnectivityUtil() {
    }

    public static NetworkConnectivity getNetworkConnectivity(Context context) {
        // Stays "none" when there is no connectivity service or no capabilities for the active
        // network.
        String type = "none";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = cm != null ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
            if (capabilities != null) {
                // Transports are checked in order, so a network carrying both Wi-Fi and cellular
                // transports is reported as "wifi".
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = "wifi";
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = "cellular";
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    type = "ethernet";
                } else {
                    // Any other transport, e.g. VPN or Bluetooth alone, falls here.
                    type = "other";
                }
            }
        } catch (SecurityException e) {
            // Without the network-state permission the type stays unknown
        }
        return new NetworkConnectivity(type);
    }
}
