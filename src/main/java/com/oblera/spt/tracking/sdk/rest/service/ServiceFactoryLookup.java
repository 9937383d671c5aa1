/*
 * Chooses the REST library behind the SDK by probing the classpath, first for Retrofit2 together
 * with OkHttp3 and then for Retrofit1, and builds the matching ServiceFactory. The no-argument
 * lookup keeps its factory in a static field, so every call after the first successful one returns
 * the same instance. The overload taking an id builds a new factory each time and leaves that
 * field alone. If neither library is present, the lookup throws RuntimeException.
 */
package com.oblera.spt.tracking.sdk.rest.service;

import androidx.annotation.NonNull;

import com.oblera.spt.tracking.sdk.log.SPTLogContainer;
import com.oblera.spt.tracking.sdk.rest.service.retrofit1.Retrofit1ServiceFactory;
import com.oblera.spt.tracking.sdk.rest.service.retrofit2.Retrofit2ServiceFactory;

public class ServiceFactoryLookup {

    public static final String RETROFIT1_PROBE_CLASS = "retrofit.RestAdapter";
    public static final String RETROFIT2_PROBE_CLASS = "retrofit2.Call";
    public static final String OKHTTP3_PROBE_CLASS = "okhttp3.OkHttpClient";
    private static final String TAG = ServiceFactoryLookup.class.getSimpleName();

    private static ServiceFactory serviceFactory;
    private static final RestLibraryId DEFAULT = RestLibraryId.RETROFIT2;

    public enum RestLibraryId {
        RETROFIT1,
        RETROFIT2
    }

    /**
     * Loads the class without initialising it (the false argument), through the loader of
     * ServiceFactory. A missing class gives false instead of an exception.
     */
    private static boolean hasClass(String classname) {
        try {
            Class<?> c = Class.forName(classname, false, ServiceFactory.class.getClassLoader());
            boolean result = (c != null);
            return result;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Retrofit2 is chosen only when OkHttp3 is also present, because the Retrofit2 factory builds
     * an OkHttpClient. For example, Retrofit2 without OkHttp3 but with Retrofit1 on the classpath
     * picks RETROFIT1. Every branch either assigns id or throws.
     */
    private static RestLibraryId chooseLibraryFromClasspath() {
        RestLibraryId id = DEFAULT;
        if (hasClass(RETROFIT2_PROBE_CLASS) && hasClass(OKHTTP3_PROBE_CLASS)) {
            SPTLogContainer.logger.d(TAG, "Found Retrofit2");
            id = RestLibraryId.RETROFIT2;
        } else if (hasClass(RETROFIT1_PROBE_CLASS)) {
            SPTLogContainer.logger.d(TAG, "Found Retrofit1");
            id = RestLibraryId.RETROFIT1;
        } else {
            SPTLogContainer.logger.e(TAG, "Could not find a supported REST library");
            throw new RuntimeException("Neither Retrofit1 or Retrofit2 classes found. See README");
        }
        return id;
    }

    public static ServiceFactory lookupServiceFactory() {
        // A failed probe throws before the assignment, so the field stays null and the next call
        // probes again.
        if (serviceFactory == null) {
            serviceFactory = lookupServiceFactory(chooseLibraryFromClasspath());
        }
        return serviceFactory;
    }

    /**
     * The default branch cannot be reached with the two current enum values, but it rejects any
     * other value.
     */
    public static ServiceFactory lookupServiceFactory(@NonNull RestLibraryId id) {
        ServiceFactory result = null;

        switch(id) {
            case RETROFIT1:
                result = new Retrofit1ServiceFactory();
                break;
            case RETROFIT2:
                result = new Retrofit2ServiceFactory();
                break;
            default:
                throw new IllegalArgumentException("Unsupported Rest library");
        }

        return result;
    }
}
