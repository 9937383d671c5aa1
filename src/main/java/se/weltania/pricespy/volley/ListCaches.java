package se.weltania.pricespy.volley;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.api.ApiUri;

/**
 * Remembers the in-app uris whose answers were loaded, so the cached answers of one kind of list
 * (an ApiUri match code, e.g. 450 for the user's lists) can be dropped after a change.
 */
public final class ListCaches {
    private static final List<Uri> loaded = new ArrayList<>();

    private ListCaches() {
    }

    public static synchronized void add(Uri uri) {
        if (uri != null && !loaded.contains(uri)) {
            loaded.add(uri);
        }
    }

    /**
     * Drops the cached answers of every loaded uri with this match code.
     */
    public static void flush(int matchCode) {
        flush(matchCode, null);
    }

    /**
     * Drops the cached answers of the loaded uris with this match code whose id (path segment 1)
     * is id; a null id drops them all.
     */
    public static synchronized void flush(int matchCode, Object id) {
        Iterator<Uri> iterator = loaded.iterator();
        while (iterator.hasNext()) {
            Uri uri = iterator.next();
            if (ApiUri.getMatch(stripQuery(uri)) != matchCode) continue;
            if (id != null) {
                List<String> segments = uri.getPathSegments();
                if (segments.size() < 2 || !segments.get(1).equals(String.valueOf(id))) continue;
            }
            removeCached(ApiUri.get(uri));
            iterator.remove();
        }
    }

    /**
     * Drops every cached answer.
     */
    public static synchronized void flushAll() {
        loaded.clear();
        PjApplication.getInstance().getCache().clear();
    }

    private static Uri stripQuery(Uri uri) {
        return uri.buildUpon().clearQuery().build();
    }

    private static void removeCached(String url) {
        PjApplication.getInstance().getCache().remove(url);
    }
}
