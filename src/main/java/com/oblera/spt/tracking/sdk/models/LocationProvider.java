/*
 * Contract for any source of the SDK's current location; getLocation may return null when no
 * location is available.
 */
package com.oblera.spt.tracking.sdk.models;

import androidx.annotation.Nullable;

public interface LocationProvider {
    @Nullable
    SDKLocation getLocation();
}
