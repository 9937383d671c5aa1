/*
 * Keeps one process-wide cache of the device's latest fused location from Google Play services.
 * getInstance builds the provider on its first call and, before publishing it, asks for the last
 * known location and subscribes to periodic updates. Both kinds of result arrive through one
 * InternalCallbacks object, which passes them to setLocation. Readers call getLocation, which uses
 * the same object monitor as setLocation and returns a copy, so callbacks and readers can run on
 * different threads.
 */
package com.oblera.pulse.tracker.internal.gpservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

public class GPLocationProvider {
    @Nullable
    private static volatile GPLocationProvider instance;

    @NonNull
    public static GPLocationProvider getInstance(@NonNull Context context) {
        // The field is read into a local so the common path touches the volatile field only once.
        // The second check inside the lock stops two threads that both saw null from creating two
        // providers.
        GPLocationProvider instance = GPLocationProvider.instance;
        if (instance == null) {
            synchronized (GPLocationProvider.class) {
                instance = GPLocationProvider.instance;
                if (instance == null) {
                    // Uses the application context so the singleton keeps no reference to a
                    // shorter-lived context passed in by the caller.
                    final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
                    instance = new GPLocationProvider(fusedLocationClient);
                    // Runs before the static field is set, so no other thread can get the provider
                    // before its location requests have been issued.
                    instance.initialize();
                    GPLocationProvider.instance = instance;
                }
            }
        }
        return instance;
    }

    @Nullable
    private Location location;

    @NonNull
    private final LocationRequest locationRequest;

    @NonNull
    private final FusedLocationProviderClient fusedLocationClient;

    @NonNull
    private final InternalCallbacks internalCallbacks;

    private GPLocationProvider(@NonNull FusedLocationProviderClient fusedLocationClient) {
        this.fusedLocationClient = fusedLocationClient;
        // Balanced power accuracy (102), updates every 60 s, at most every 30 s
        locationRequest = new LocationRequest.Builder(102, TimeUnit.SECONDS.toMillis(60L))
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30L)).build();
        internalCallbacks = new InternalCallbacks();
    }


    @SuppressLint("MissingPermission")
    private void initialize() {
        // Any failure here (e.g. a missing location permission) is ignored and the provider keeps working without a location.
        try {
            fusedLocationClient.getLastLocation().addOnSuccessListener(internalCallbacks);
            fusedLocationClient.requestLocationUpdates(locationRequest, internalCallbacks, null);
        } catch (Error | Exception e) {
        }
    }

    @Nullable
    public synchronized Location getLocation() {
        // Returns a copy so the stored location is not modified elsewhere
        Location locationCopy = null;
        if (location != null) {
            locationCopy = new Location(location);
        }
        return locationCopy;
    }

    public synchronized void setLocation(@Nullable Location location) {
        this.location = location;
    }

    /**
     * A non-static inner class so both callbacks write into this provider's location. A null
     * result from either source replaces the stored location with null.
     */
    public class InternalCallbacks extends LocationCallback implements OnSuccessListener<Location> {
        @Override
        public void onSuccess(@Nullable Location location) {
            setLocation(location);
        }

        @Override
        public void onLocationResult(@Nullable LocationResult locationResult) {
            Location location = null;
            if (null != locationResult) {
                location = locationResult.getLastLocation();
            }
            setLocation(location);
        }
    }
}
