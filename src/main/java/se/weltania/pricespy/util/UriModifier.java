package se.weltania.pricespy.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Small rewrites of in-app uris. Null in gives null out.
 */
public final class UriModifier {
    private UriModifier() {
    }

    /**
     * The uri without its query (the fragment is kept).
     */
    public static Uri stripQuery(Uri uri) {
        return uri == null ? null : uri.buildUpon().clearQuery().build();
    }

    /**
     * Sets the "sort" and "sort_direction" query parameters, replacing earlier ones, and drops the
     * paging "offset". A sort key like "price|asc" carries its direction when order is null; a
     * null or empty sort removes sorting.
     */
    public static Uri setSortQuery(Uri uri, String sort, String order) {
        if (uri == null) {
            return null;
        }
        if (sort != null && order == null && sort.contains("|")) {
            String[] parts = sort.split("\\|", 2);
            sort = parts[0];
            order = parts[1];
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("sort") || name.equals("sort_direction") || name.equals("offset")) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        if (!TextUtils.isEmpty(sort)) {
            builder.appendQueryParameter("sort", sort);
            if (!TextUtils.isEmpty(order)) {
                builder.appendQueryParameter("sort_direction", order);
            }
        }
        return builder.build();
    }

    /**
     * The uri with the first occurrence of target replaced, e.g. ("pj://activity/products/5/compare",
     * "/compare", "") gives "pj://activity/products/5".
     */
    public static Uri replace(Uri uri, String target, String replacement) {
        if (uri == null) {
            return null;
        }
        String text = uri.toString();
        int index = text.indexOf(target);
        if (index < 0) {
            return uri;
        }
        return Uri.parse(text.substring(0, index) + replacement + text.substring(index + target.length()));
    }

    /**
     * The uri without its last path segment and without query; a uri without segments is returned
     * as it is.
     */
    public static Uri removeLastPathSegment(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon().path(null).clearQuery().fragment(null);
        for (String segment : segments.subList(0, segments.size() - 1)) {
            builder.appendPath(segment);
        }
        return builder.build();
    }

    /**
     * The uri with its path replaced by path, which may hold several segments ("5/items"). With
     * keepActivity the first segment (the activity, e.g. "lists_me") stays in front. The query is
     * dropped.
     */
    public static Uri replaceActivityPath(Uri uri, String path, boolean keepActivity) {
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon().path(null).clearQuery().fragment(null);
        List<String> segments = uri.getPathSegments();
        if (keepActivity && !segments.isEmpty()) {
            builder.appendPath(segments.get(0));
        }
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                builder.appendPath(segment);
            }
        }
        return builder.build();
    }
}
