// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl, not served): builds the hits the app sends and logs them instead of sending them to Google.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits for one property: each hit gets the tracker's own parameters (tracking id, screen
 * name, IP anonymisation, advertising id collection).
 */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void setAnonymizeIp(boolean anonymize) {
        params.put("&aip", anonymize ? "1" : "0");
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        Log.v("GAv4", "Hit (not sent): " + sent);
    }
}
