package com.oblera.pulse.tracker;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

/**
 * Formats values the way events carry them.
 */
public final class Helpers {

    private Helpers() {
    }

    /**
     * ISO 8601 in UTC, e.g. "2024-05-01T12:00:00Z".
     */
    @NonNull
    public static String formatDate(@NonNull Date date) {
        return ObleraUtils.formatDate(date);
    }

    /**
     * The user's SDRN in a login system, e.g. ("oblera.com", "42") gives "sdrn:oblera.com:user:42".
     */
    @NonNull
    public static String formatUserId(@NonNull String loginSystem, @NonNull String userId) {
        return "sdrn:" + loginSystem + ":user:" + userId;
    }
}
