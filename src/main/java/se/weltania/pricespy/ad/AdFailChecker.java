/*
 * Keeps one static, app-wide count of ad failures: fail raises it, clear and success set it back
 * to zero, and shouldSkipAds reports whether it has reached the hide_advert_if_errors limit.
 */
package se.weltania.pricespy.ad;

import android.text.TextUtils;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.api.ApiSettings;

/**
 * Static class for ad failure counting.
 */
public class AdFailChecker {
    public static int fails = 0;

    public static void clear() {
        fails = 0;
    }

    public static void fail() {
        ++fails;
    }

    public static boolean shouldSkipAds() {
        if (Config.skipHideAdvertsOnError()) {
            return false;
        }

        String error = ApiSettings.getAdAppSetting("hide_advert_if_errors", null);

        if (TextUtils.isEmpty(error) || error.equals("0")) {
            return false;
        }

        // A setting of "3" skips ads from the third fail on; a negative value is clamped to 0,
        // which skips ads at once.
        int failLimit = Math.max(0, Integer.valueOf(error));
        return fails >= failLimit;
    }

    public static void success() {
        fails = 0;
    }
}
