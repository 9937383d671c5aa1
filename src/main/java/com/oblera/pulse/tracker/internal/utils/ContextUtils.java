/*
 * Wrappers around Context calls that catch any Exception the platform throws. They return null
 * instead, or the given default for getBoolean, so callers test the result rather than handle
 * exceptions.
 */
package com.oblera.pulse.tracker.internal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Context calls that answer null (or the default) instead of throwing.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    @Nullable
    public static Object getSystemService(@NonNull Context context, @NonNull String name) {
        // Only Exception is caught, so an Error still propagates. An unknown service name also
        // gives null, indistinguishable from a failure.
        try {
            return context.getSystemService(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static String getPackageName(@NonNull Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static PackageManager getPackageManager(@NonNull Context context) {
        try {
            return context.getPackageManager();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(@NonNull Context context) {
        try {
            return context.getApplicationInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBoolean(@NonNull Context context, int resId, boolean defaultValue) {
        try {
            // A resource id that does not exist throws Resources.NotFoundException, so
            // getBoolean(context, id, true) with a missing id returns true.
            return context.getResources().getBoolean(resId);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    public static Intent registerReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver,
                                          @NonNull IntentFilter filter) {
        try {
            // The platform returns the current sticky Intent matching the filter, or null. Because
            // failures also give null, null means either no sticky broadcast or no registration.
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            return null;
        }
    }
}
