package com.oblera.pulse.tracker.advertising.vendors;

/**
 * Advertising vendors CIS can hand out ids for; the lower-case name is sent.
 */
public enum AdvertisingVendors {
    XANDR
}
