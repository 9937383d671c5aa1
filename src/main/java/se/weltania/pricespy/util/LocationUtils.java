/*
 * Formats distances for display and reads the device's last known position. displayDistance picks
 * a decimal count from the distance and leaves the number formatting to LocaleInfo;
 * getLastKnownPosition checks location permission, then compares the cached fixes of the enabled
 * providers and returns the newest as a map coordinate.
 */
package se.weltania.pricespy.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import se.weltania.pricespy.user.LocaleInfo;

public final class LocationUtils {
    private LocationUtils() {
    }

    /**
     * A distance in kilometres as text: one decimal below 10 km, whole kilometres above; a marker
     * label keeps one decimal only below 1 km.
     */
    public static String displayDistance(double distanceKm, boolean isMarker) {
        // The cut-off is 1 km for markers and 10 km otherwise: 5.34 km gets one decimal in a list
        // and none on a marker, while 0.4 km gets one in both.
        int decimals = distanceKm < (isMarker ? 1 : 10) ? 1 : 0;
        return LocaleInfo.numberFormat(distanceKm, decimals, decimals);
    }

    /**
     * The most recent position any location provider knows, or null without permission or fix.
     */
    public static LatLng getLastKnownPosition(Context context) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough to go on; only when both are missing is there nothing to
        // read.
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the fix with the largest time stamp wins, so a
            // newer network fix beats an older GPS fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // If the lookup throws a SecurityException, the result is the same as having no fix.
            return null;
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }
}
