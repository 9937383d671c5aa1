/*
 * Caches strings in a separate private preferences file, each entry with an expiry time. An entry
 * is stored as two values whose names come from an MD5 hash of the key: the data under
 * "cache_<hash>" and an absolute expiry in seconds under "cache_expires_<hash>". set writes both
 * values, isValid, get and getCacheItem read them, and remove deletes both.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.model.CacheStringItem;
import se.weltania.pricespy.util.HashString;
import se.weltania.pricespy.util.UIUtils;

public class PreferencesCache {
    /**
     * Built from the first context passed to getInstance; getPrefs reads this instance's prefs.
     */
    public static PreferencesCache instance;
    public SharedPreferences prefs;

    public PreferencesCache(Context context) {
        prefs = context.getSharedPreferences("se.weltania.pricespy.preferences_cache", Context.MODE_PRIVATE);
    }

    public static PreferencesCache getInstance(final Context context) {
        if (instance == null) {
            instance = new PreferencesCache(context);
        }

        return instance;
    }

    public final SharedPreferences getPrefs() {
        return instance.prefs;
    }

    /**
     * Durations in seconds: 300, 3600, 43200 and 86400.
     */
    public static final int CACHE_FIVE_MIN = 300;
    public static final int CACHE_TIME_HOUR = 3600;
    public static final int CACHE_TIME_HALFDAY = CACHE_TIME_HOUR * 12;
    public static final int CACHE_TIME_DAY = CACHE_TIME_HOUR * 24;

    public static void set(final Context context, final String key, final String value) {
        set(context, key, value, CACHE_TIME_HOUR);
    }

    /**
     * A value larger than the current timestamp is taken as an absolute time. Example: at time
     * 1000000, passing 1003600 gives a duration of 3600, and passing 3600 also stores an expiry of
     * 1003600.
     */
    public static void set(final Context context, final String key, final String value, int expireTimeInSeconds) {
        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();

        // An absolute timestamp is converted to a duration in seconds.
        if (expireTimeInSeconds > UIUtils.getCurrentTimestamp()) {
            expireTimeInSeconds -= UIUtils.getCurrentTimestamp();
        }

        editor.putString(
                cacheKey(key),
                value);

        // The expiry is stored as an absolute timestamp (now plus the duration), so readers
        // compare it directly with the current time.
        editor.putInt(
                String.format("cache_expires_%s", hashKey(key)),
                UIUtils.getCurrentTimestamp() + expireTimeInSeconds);

        editor.apply();
        new StringBuilder().append("Cache '").append(key).append("' set. Expires in ").append(expireTimeInSeconds).append("s");
    }

    /**
     * Hashing gives a fixed-length name for any key, and the same key always maps to the same pair
     * of names.
     */
    public static String hashKey(final String pref_key) {
        return HashString.getHashMD5(pref_key);
    }

    public static String cacheKey(final String pref_key) {
        return String.format("cache_%s", hashKey(pref_key));
    }

    public static String get(final Context context, final String key) {
        return getInstance(context).getPrefs().getString(cacheKey(key), null);
    }

    public static int getExpireTime(final Context context, final String key) {
        return getInstance(context).getPrefs().getInt(String.format("cache_expires_%s", hashKey(key)), 0);
    }

    /**
     * An entry is valid while its expiry is at or after now and its data is present. A missing
     * expiry reads as 0 and so counts as expired.
     */
    public static boolean isValid(final Context context, final String cacheName) {
        if (PreferencesCache.getExpireTime(context, cacheName) >= UIUtils.getCurrentTimestamp()) {

            if (PreferencesCache.get(context, cacheName) != null) {
                new StringBuilder().append("Cache '").append(cacheName).append("' is valid");
                return true;
            }
        }
        new StringBuilder().append("Cache '").append(cacheName).append("' has expired");
        return false;
    }

    /**
     * Does not check the expiry, so an expired entry is still returned. null is returned only when
     * the data or the expiry is missing.
     */
    public static CacheStringItem getCacheItem(Context context, String cacheKey) {
        String cacheData = PreferencesCache.get(context, cacheKey);
        int expirationTime = PreferencesCache.getExpireTime(context, cacheKey);
        if (cacheData == null || expirationTime == 0) {
            return null;
        }
        return new CacheStringItem(cacheKey, expirationTime, cacheData);
    }

    /**
     * Removes both the expiry and the data, so neither is left behind on its own.
     */
    public static void remove(final Context context, final String key) {
        final SharedPreferences.Editor editor = getInstance(context).getPrefs().edit();
        editor.remove(String.format("cache_expires_%s", hashKey(key)));
        editor.remove(String.format("cache_%s", hashKey(key)));
        editor.apply();
        new StringBuilder().append("Cache '").append(key).append("' removed.");
    }

    /**
     * Reads the raw data without checking the expiry. An absent or empty string gives null. The
     * parsed object is cast to GsonBase, so classOfGson must be a GsonBase type.
     */
    public static GsonBase getGsonBase(final Context context, final String key, Class classOfGson) {
        String gsonString = getInstance(context).getPrefs().getString(cacheKey(key), null);
        if (gsonString == null || gsonString.equals("")) {
            return null;
        }

        Gson gson = new Gson();

        return (GsonBase) gson.fromJson(gsonString, classOfGson);
    }
}
