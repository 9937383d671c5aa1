package se.weltania.pricespy.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import se.weltania.pricespy.user.LocaleInfo;

/**
 * Converts between the current site's web links and the app's "pj://activity/..." uris:
 * /product/{id} is products/{id}, /store/{id} stores/{id}, /category/{id} categories/{id},
 * /search?q= search?q=, /top100 index/top100, /deals daily_deal and /news[/{id}] news[/{id}].
 */
public final class UriConverter {
    private UriConverter() {
    }

    /**
     * The in-app uri for a link on the current site, or null when the link is elsewhere or has no
     * in-app screen. A pj:// uri is returned as it is.
     */
    public static String externToInternNoFallback(String url) {
        // Null or empty input gives null, never an exception.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (Navigation.SCHEME.equals(uri.getScheme())) {
            // An in-app uri passes through unchanged, so callers can hand in either kind of link.
            return url;
        }
        if (!Navigation.isHttpLink(url) || !isSiteHost(uri.getHost())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // A bare site root has an empty first segment, which reaches the default case and gives
        // null. Segments after the id are ignored, so /product/123/reviews still maps to
        // products/123.
        String first = segments.isEmpty() ? "" : segments.get(0);
        String id = segments.size() > 1 ? segments.get(1) : null;
        switch (first) {
            case "product":
                // Product and store ids must be all digits: /product/abc gives null instead of a
                // screen with a bad id.
                return id != null && id.matches("\\d+") ? activity("products", id) : null;
            case "store":
                return id != null && id.matches("\\d+") ? activity("stores", id) : null;
            case "category":
                // Category ids may hold letters, digits and underscores, not only digits.
                return id != null && id.matches("\\w+") ? activity("categories", id) : null;
            case "search":
                String query = uri.getQueryParameter("q");
                // With no q parameter the search screen opens with no query parameters.
                return Navigation.buildActivityUri("search", null, null,
                    query == null ? null : java.util.Collections.singletonMap("q", query)).toString();
            case "top100":
                return activity("index", "top100");
            case "deals":
                return activity("daily_deal", null);
            case "news":
                // /news opens the news list and /news/42 one article; any other second segment
                // gives null.
                return id == null ? activity("news", null) : id.matches("\\d+") ? activity("news", id) : null;
            default:
                return null;
        }
    }

    /**
     * The web link on the current site for an in-app uri; the site's start page when the screen
     * has no web page.
     */
    public static Uri internToExtern(String internalUri) {
        Uri site = Uri.parse(LocaleInfo.getSite().siteUrl);
        Uri uri = Uri.parse(internalUri);
        List<String> segments = uri.getPathSegments();
        String first = segments.isEmpty() ? "" : segments.get(0);
        String id = segments.size() > 1 ? segments.get(1) : null;
        Uri.Builder builder = site.buildUpon();
        switch (first) {
            case "products":
                // Without an id there is no page for one item, so the site root is returned.
                return id == null ? site : builder.appendPath("product").appendPath(id).build();
            case "stores":
                return id == null ? site : builder.appendPath("store").appendPath(id).build();
            case "categories":
                return id == null ? site : builder.appendPath("category").appendPath(id).build();
            case "search":
                builder.appendPath("search");
                String query = uri.getQueryParameter("q");
                if (query != null) builder.appendQueryParameter("q", query);
                return builder.build();
            case "index":
                // Of the index screens only top100 has a web page; any other index id returns the
                // site root.
                return "top100".equals(id) ? builder.appendPath("top100").build() : site;
            case "daily_deal":
                return builder.appendPath("deals").build();
            case "news":
                builder.appendPath("news");
                // Unlike the other direction, the news id is appended without a digit check.
                if (id != null) builder.appendPath(id);
                return builder.build();
            default:
                return site;
        }
    }

    private static boolean isSiteHost(String host) {
        try {
            String siteHost = Uri.parse(LocaleInfo.getSite().siteUrl).getHost();
            return host != null && siteHost != null && stripWww(host).equalsIgnoreCase(stripWww(siteHost));
        } catch (Exception e) {
            return false;
        }
    }

    private static String stripWww(String host) {
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    private static String activity(String activity, String param) {
        return Navigation.buildActivityUri(activity, param).toString();
    }
}
