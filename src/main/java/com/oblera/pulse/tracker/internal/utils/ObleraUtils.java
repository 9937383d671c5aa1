/*
 * Static helpers that build SDRN strings and convert between Date and UTC timestamp text, using a
 * new strict SimpleDateFormat for each call.
 */
package com.oblera.pulse.tracker.internal.utils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the SDK's ids (SDRNs, "sdrn:&lt;organization&gt;:&lt;kind&gt;:&lt;id&gt;") and dates
 * (ISO 8601 in UTC, e.g. "2024-05-01T12:00:00Z").
 */
public final class ObleraUtils {

    /**
     * Here 'Z' is literal text, not a zone pattern; it is correct only because format() fixes the
     * zone to UTC.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DATE_FORMAT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private ObleraUtils() {
    }

    @NonNull
    public static String formatClientId(@NonNull String organization, @NonNull String clientId) {
        return sdrn(organization, "client", clientId);
    }

    @NonNull
    public static String formatApplicationSignature(@NonNull String organization, @NonNull String signature) {
        return sdrn(organization, "application", signature);
    }

    @NonNull
    public static String formatSessionId(@NonNull String organization, @NonNull String sessionId) {
        return sdrn(organization, "session", sessionId);
    }

    @NonNull
    public static String formatDate(@NonNull Date date) {
        return format(DATE_FORMAT).format(date);
    }

    /**
     * Reads a date written by formatDate, with or without milliseconds.
     */
    @NonNull
    public static Date parseDate(@NonNull String date) throws ParseException {
        try {
            // The millisecond pattern is tried first. Text ending "...:00Z" has no '.' after the
            // seconds, so that pattern fails and the plain pattern reads it. If both fail, the
            // second ParseException reaches the caller.
            return format(DATE_FORMAT_MILLIS).parse(date);
        } catch (ParseException e) {
            return format(DATE_FORMAT).parse(date);
        }
    }

    private static String sdrn(String organization, String kind, String id) {
        // For example, sdrn("org", "session", "abc") gives "sdrn:org:session:abc"; the parts are
        // joined as given, without escaping colons.
        return "sdrn:" + organization + ":" + kind + ":" + id;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
