package se.weltania.pricespy;

/**
 * Every primitive field here is a compile-time constant that javac copies into the code that reads
 * it, so a change only takes effect once every reader is recompiled. IS_LOGGED_IN is a boxed
 * Boolean, so it is not inlined, and null is a third state besides true and false.
 */
public class BuildSettings {

    // Build type
    public final static int BUILD_TYPE = 100;


    // Enable or disable advanced developer caching
    public final static boolean DEVELOPER_CACHE_ON          =   true;

    // Enable or disable crash reporting
    public final static boolean CRASH_REPORTING_ACTIVE      =   true;

    // Logging level
    public final static int LOG_LEVEL                       =   2;

    // Force app to think it's in debug mode
    public final static boolean DEBUG                       =   false;

    // Choose if tracking is enabled
    public final static boolean TRACKING_ENABLED            =   true;

    // Print JSON responses
    public final static boolean PRINT_JSON_RESPONSE         =   false;

    // Print JSON responses on error
    public final static boolean PRINT_JSON_RESPONSE_ON_ERROR =   false;

    // Use debug adverts
    public final static boolean USE_DEBUG_ADVERTS           =   false;

    // Skip hiding adverts on failure
    public final static boolean SKIP_HIDE_ADVERTS_ON_FAIL   =   false;

    // Enable fake latency
    public final static boolean fakeLatencyActivated        = false;

    // The fake latency in milliseconds
    public final static int fakeLatency                     = 2000;

    // Offline mode
    public final static boolean OFFLINE_MODE           = false;

    // Tell us if user is logged in or not
    public final static Boolean IS_LOGGED_IN           = null;

}
