// Stand-in for the legacy Appboy packages (com.appboy.*, not in any served Braze SDK): hands on to the served com.braze classes.
package com.appboy.push;

import android.content.Context;
import android.content.Intent;

import com.appboy.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationUtils;

public final class AppboyNotificationUtils {
    private AppboyNotificationUtils() {
    }

    /** Opens what the opened push links to (its deep link, or the app). */
    public static void routeUserWithNotificationOpenedIntent(Context context, Intent intent) {
        BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent);
    }

    public static int getNotificationId(BrazeNotificationPayload payload) {
        return BrazeNotificationUtils.getNotificationId(payload.getBrazePayload());
    }
}
