package se.weltania.pricespy;

/**
 * Holds only static members and inherits the BuildSettings flags, so Config.DEBUG and
 * BuildSettings.DEBUG are the same field.
 */
public class Config extends BuildSettings {

    // Package name
    public static final String packageName              = "se.weltania.pricespy";

    // Override to the ad B test
    public final static boolean OVERRIDE_TO_AD_B_TEST                       = false;

    // Interval in hours for price differences of alerts
    public static final int ALERTS_PRICE_DIFF_HOURS_INTERVAL                = 24;

    // instant live testing of strict mode
    public final static boolean STRICT_MODE                 = false;

    // API
    public static final String GCM_SENDER_ID                = "YOUR_GCM_SENDER_ID";
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST= 9000;
    public static final String DEFAULT_API                  = "gb";
    public static final String AUTH_REDIRECT_URI            = "pj://auth";
    public static final String API_REFERER_ID               = "61236";
    public static final String USER_SCOPES                  = "user.reviews.write,user.lists.read,user.lists.write,user.alerts.read,user.alerts.write,user.settings.read,user.settings.write";


    // Search settings
    public static final int SEARCH_MIN_LENGTH               = 2;
    public static final int SEARCH_DELAY                    = 500;

    // Preference names
    public static final String PREF_NAME                    = "se.weltania.pricespy.preferences";
    public static final String PREF_CACHE                   = "se.weltania.pricespy.preferences_cache";


    public static final String ICON_FONT                    = "materialdesignicons.ttf";


    // App constants
    public static final String flagsBaseUri                 = "https://cdn.flags.example/g/rfe/icons/flags/svg/%s.svg";


    /**
     * Always returns an empty string, never null, so callers can append or compare it without a
     * null check.
     */
    public static String getBuildTypeText() {
        String buildTypeText = "";

        return buildTypeText;
    }

    /**
     * Returns the BuildSettings flag unchanged. Code that reads USE_DEBUG_ADVERTS directly gets
     * the inlined constant instead.
     */
    public static boolean useDebugAdverts() {
        return USE_DEBUG_ADVERTS;
    }

    public static boolean skipHideAdvertsOnError() {
        return SKIP_HIDE_ADVERTS_ON_FAIL;
    }

    /**
     * Always false, whatever BUILD_TYPE or DEBUG are set to.
     */
    public static boolean isBeta() {
        return false;
    }


    /**
     * Always false, independent of DEBUG and LOG_LEVEL. The field is the same flag for Kotlin
     * callers, which read it as a property.
     */
    public static final boolean isDeveloperMode = false;

    public static boolean isDeveloperMode() {
        return isDeveloperMode;
    }
}
