/*
 * Supplies the device's last known location from the fused location API of Google Play services,
 * wrapped as an SDKLocation, behind the LocationProvider interface. getLocation delegates to
 * getLastLocation, which first checks for fine or coarse location permission. It yields null when
 * neither permission is granted or when no fix is known. The GoogleApiClient passed in is used as
 * given, and this class never connects it itself.
 */
package com.oblera.spt.tracking.sdk.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.oblera.spt.tracking.sdk.log.SPTLogContainer;

public class DefaultLocationProvider implements LocationProvider {
    public static final String TAG = "DefaultLocationProvider";
    private Context context;
    public GoogleApiClient googleApiClient;

    public DefaultLocationProvider(Context context, GoogleApiClient googleApiClient) {
        this.context = context;
        this.googleApiClient = googleApiClient;
    }

    @Nullable
    private SDKLocation getLastLocation(){
        // Either permission is enough; without one, the fused API is not queried at all.
        if (hasGetLocationPermission()){
            final Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            // The platform Location is copied into an SDKLocation through its copy constructor; a
            // null fix stays null.
            return location != null ? new SDKLocation(location) : null;
        } else {
            SPTLogContainer.logger.d(TAG, "No location permission");
            return null;
        }
    }

    private boolean hasGetLocationPermission(){
        //Checks that we have at least one of ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION.
        int FineLocationPermission = -1, CoarseLocationPermission = -1;
        // Both values start at -1, the value of PackageManager.PERMISSION_DENIED, so a check that
        // throws counts as denied instead of aborting the call.
        try  {
            FineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        } catch ( Throwable t ) {
            SPTLogContainer.logger.e(TAG, "Exception when checking fine location permission");
        }
        try {
            CoarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        } catch ( Throwable t ) {
            SPTLogContainer.logger.e(TAG, "Exception when checking coarse location permission");
        }
        SPTLogContainer.logger.d(TAG, "FineLocationPermission=" + FineLocationPermission);
        SPTLogContainer.logger.d(TAG, "CoarseLocationPermission=" + CoarseLocationPermission);

                // Returns true when at least one check equals PERMISSION_GRANTED (0); for example,
                // fine denied (-1) and coarse granted (0) gives true.
                return FineLocationPermission == PackageManager.PERMISSION_GRANTED || CoarseLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @Nullable
    public SDKLocation getLocation() {
        return getLastLocation();
    }
}
