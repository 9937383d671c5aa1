package com.oblera.shared.events.schema.objects;

/**
 * The kind of network the device is on ("wifi", "cellular", "ethernet", "other" or "none").
 */
public class NetworkConnectivity {
    public String networkType;

    public NetworkConnectivity(String networkType) {
        this.networkType = networkType;
    }
}
