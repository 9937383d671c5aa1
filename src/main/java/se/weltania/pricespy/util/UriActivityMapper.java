package se.weltania.pricespy.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps "pj://activity/<path>" uris to the activity classes registered for path patterns, and the
 * site's web links through their in-app uri. A pattern segment "*" matches any segment, "#" a
 * number, and "name*" any segment starting with name. The most literal pattern wins; among
 * equals, the first added. Unmatched uris map to the default activity.
 */
public class UriActivityMapper {
    private static final class Route {
        final Class<?> target;
        final String[] segments;

        Route(Class<?> target, String pattern) {
            this.target = target;
            this.segments = pattern.split("/");
        }

        /**
         * 0 when the path doesn't match, else a score that grows with the literal segments.
         */
        int score(List<String> path) {
            if (path.size() != segments.length) {
                return 0;
            }
            int score = 1;
            for (int i = 0; i < segments.length; i++) {
                String pattern = segments[i];
                String segment = path.get(i);
                if (pattern.equals("*")) {
                    score += 1;
                } else if (pattern.equals("#")) {
                    if (!segment.matches("\\d+")) return 0;
                    score += 2;
                } else if (pattern.endsWith("*")) {
                    if (!segment.startsWith(pattern.substring(0, pattern.length() - 1))) return 0;
                    score += 2;
                } else {
                    if (!pattern.equals(segment)) return 0;
                    score += 3;
                }
            }
            return score;
        }
    }

    private final Class<?> defaultActivity;
    private final String authority;
    private final List<Route> routes = new ArrayList<>();

    public UriActivityMapper(Class<?> defaultActivity) {
        this(defaultActivity, "activity");
    }

    protected UriActivityMapper(Class<?> defaultActivity, String authority) {
        this.defaultActivity = defaultActivity;
        this.authority = authority;
    }

    public void addActivity(Class<?> activity, String... patterns) {
        for (String pattern : patterns) {
            routes.add(new Route(activity, pattern));
        }
    }

    public void clear() {
        routes.clear();
    }

    public Class getActivity(Uri uri) {
        Class<?> match = match(uri);
        return match != null ? match : defaultActivity;
    }

    /**
     * The registered class for the uri, or null.
     */
    protected Class<?> match(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Navigation.isHttpLink(uri.toString())) {
            String internal = UriConverter.externToInternNoFallback(uri.toString());
            if (internal == null) {
                return null;
            }
            uri = Uri.parse(internal);
        }
        if (!authority.equals(uri.getAuthority())) {
            return null;
        }
        Route best = null;
        int bestScore = 0;
        List<String> path = uri.getPathSegments();
        for (Route route : routes) {
            int score = route.score(path);
            if (score > bestScore) {
                best = route;
                bestScore = score;
            }
        }
        return best == null ? null : best.target;
    }
}
