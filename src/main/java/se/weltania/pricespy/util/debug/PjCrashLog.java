package se.weltania.pricespy.util.debug;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import se.weltania.pricespy.Config;

/**
 * The app's crash log: keeps the context of the current session (custom keys, the screen's uri and
 * an anonymous user identifier) and writes every reported exception together with that context to
 * the device log.
 */
public final class PjCrashLog {
    private static final String TAG = "PjCrashLog";
    private static final Map<String, String> customData = new LinkedHashMap<>();
    private static String identifier;
    private static Uri uri;

    private PjCrashLog() {
    }

    public static boolean isCrashReportingActive() {
        return Config.CRASH_REPORTING_ACTIVE;
    }

    public static synchronized void setCustomData(String key, String value) {
        customData.put(key, value);
    }

    public static synchronized Map<String, String> getCustomData() {
        return new LinkedHashMap<>(customData);
    }

    public static synchronized void setIdentifier(String id) {
        identifier = id;
    }

    public static synchronized void setUri(Uri screenUri) {
        uri = screenUri;
    }

    public static synchronized Uri getUri() {
        return uri;
    }

    public static void logException(Throwable throwable) {
        if (!isCrashReportingActive() || throwable == null) {
            return;
        }
        String context;
        synchronized (PjCrashLog.class) {
            context = "uri=" + uri + " id=" + identifier + " data=" + customData;
        }
        android.util.Log.e(TAG, context, throwable);
    }
}
