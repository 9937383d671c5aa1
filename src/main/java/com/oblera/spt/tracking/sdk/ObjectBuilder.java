/*
 * Builds the application, device, provider and tracker objects from the Android context and the
 * Build constants. It holds no state, so each call reads the system afresh. The
 * package-plus-version name from ApplicationInfoHelper is used both as the default provider
 * product and as the input to the device User-Agent.
 */
package com.oblera.spt.tracking.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.oblera.shared.events.schema.objects.Application;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.Provider;
import com.oblera.shared.events.schema.objects.Tracker;
import com.oblera.spt.tracking.sdk.models.UserAgent;
import com.oblera.spt.tracking.sdk.util.ApplicationInfoHelper;

import java.util.Locale;

/**
 * Builds the schema objects every event carries from the running system.
 */
public final class ObjectBuilder {

    private static final String TRACKER_NAME = "Android SPT Tracker";
    private static final String TRACKER_VERSION = "5.1.2";

    private ObjectBuilder() {
    }

    /**
     * The id is the package name behind a fixed prefix. The label is the app's display name, and
     * the version may be null.
     */
    public static Application currentApplication(Context context) {
        String packageName = context.getPackageName();
        String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        return new Application("sdrn:oblera:application:" + packageName, label, versionName(context));
    }

    /**
     * The device as the system reports it, under the given environment id (null when CIS has not
     * handed one out yet).
     */
    public static Device getDeviceFromSystem(Context context, @Nullable String environmentId) {
        Device device = new Device();
        device.environmentId = environmentId;
        // Masking leaves only the screen size class, so large and xlarge screens count as tablets
        // and small or normal ones as mobile.
        boolean tablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        device.deviceType = tablet ? "tablet" : "mobile";
        device.manufacturer = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.osType = "Android";
        device.osVersion = Build.VERSION.RELEASE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // In pixels, width first: 1080 by 2400 gives "1080x2400".
        device.screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
        // BCP 47 tag of the default locale, e.g. "en-US".
        device.acceptLanguage = Locale.getDefault().toLanguageTag();
        device.userAgent = new UserAgent(ApplicationInfoHelper.getQualifiedAppName(context)).toString();
        return device;
    }

    /**
     * The provider of the given client, with the application's qualified name as product.
     */
    public static Provider prepareProvider(String clientId, Context context) {
        return new Provider(providerId(clientId), ApplicationInfoHelper.getQualifiedAppName(context));
    }

    /**
     * The provider of the given client for one product of the application.
     */
    public static Provider prepareProvider(String clientId, Context context, String product) {
        // Unlike the overload above, this one takes the product as given.
        return new Provider(providerId(clientId), product);
    }

    public static Tracker prepareTracker() {
        return new Tracker(TRACKER_NAME, "Android", TRACKER_VERSION);
    }

    /**
     * An id like "abc" gets the client prefix, while one already starting with "sdrn:" is returned
     * unchanged, so an already prefixed id is not prefixed again.
     */
    private static String providerId(String clientId) {
        return clientId.startsWith("sdrn:") ? clientId : "sdrn:oblera:client:" + clientId;
    }

    @Nullable
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
