package com.oblera.pulse.tracker.internal.utils;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * An http(s) URL that ends with '/', so service paths can be appended to it.
     */
    public static boolean isValidBaseUrl(@Nullable String url) {
        return url != null && url.endsWith("/") && HttpUrl.parse(url) != null;
    }

    public static int getByteLength(String text, Charset charset) {
        return text.getBytes(charset).length;
    }
}
