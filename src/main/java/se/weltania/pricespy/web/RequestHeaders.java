package se.weltania.pricespy.web;

import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import se.weltania.pricespy.BuildConfig;

/**
 * The headers sent with every API request (the app's User-Agent, the language, and the
 * Authorization header once a token is set). One shared instance.
 */
public class RequestHeaders {
    private static RequestHeaders instance;

    private final Map<String, String> headers = new LinkedHashMap<>();

    private RequestHeaders() {
        headers.put("User-Agent", "Weltania-Android/" + BuildConfig.VERSION_NAME
            + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")");
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
    }

    public static synchronized RequestHeaders getInstance() {
        if (instance == null) {
            instance = new RequestHeaders();
        }
        return instance;
    }

    public synchronized void set(String name, String value) {
        headers.put(name, value);
    }

    public synchronized void unset(String name) {
        headers.remove(name);
    }

    /**
     * A snapshot of the headers; later changes do not show in it.
     */
    public synchronized Map<String, String> getAll() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }
}
