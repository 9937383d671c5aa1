package com.oblera.spt.tracking.sdk.models;

/**
 * Whether the user lets the application track: allowed, refused, or not yet known.
 */
public enum TrackingChoice {
    ALLOW_TRACKING, DO_NOT_TRACK, UNKNOWN
}
