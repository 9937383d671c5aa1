/*
 * Turns in-app URIs with authority activity into REST endpoint URLs for the API of the site
 * LocaleInfo currently reports. The static block fills one UriMatcher that maps each app path
 * pattern to one of the public int codes. get() matches UriModifier.stripQuery(uri) against it,
 * takes path segment 1 as the id, checks it with validateId, and builds the endpoint on
 * getApiBase(), adding back the original encoded query. Unmatched URIs, rejected ids and the
 * PRODUCT_MAP and STORE_MAP codes give an empty string instead of throwing. getApiBase, and so
 * buildFrom and get, read the site afresh on each call.
 */
package se.weltania.pricespy.api;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.util.UriModifier;

public class ApiUri {
    /**
     * Codes returned by getMatch and switched on in get. LISTS_LIST, LISTS_ME_LIST, STORE_INFO and
     * ALERTS_EDIT are each registered for two patterns, so one code can stand for paths with and
     * without an id.
     */
    public static final int CATEGORIES_ROOT = 100;
    public static final int CATEGORIES_CHILDREN = 110;
    public static final int CATEGORIES_PRODUCTS = 120;
    public static final int CATEGORIES_FILTERS = 130;

    public static final int PRICES = 200;

    public static final int PRODUCT = 300;
    public static final int PRODUCT_RELATED = 310;
    public static final int PRODUCT_PRICES = 315;
    public static final int PRODUCT_PROPERTIES = 325;
    public static final int PRODUCT_LOCATIONS = 350;
    public static final int PRODUCT_MAP = 351;
    public static final int PRODUCT_USER_REVIEWS = 360;
    public static final int PRODUCT_MY_REVIEW = 362;
    public static final int PRODUCT_EXPERT_REVIEWS = 365;
    public static final int PRODUCT_IMAGES = 370;

    public static final int PRODUCT_PRICE_HISTORY = 375;
    public static final int PRODUCT_RESELLER_COUNT = 376;
    public static final int PRODUCT_POPULARITY = 377;

    public static final int PRODUCT_COMPARE = 380;

    public static final int LISTS_LIST = 400;
    public static final int LISTS_ITEMS = 405;

    public static final int LISTS_ME_LIST = 450;
    public static final int LISTS_ME_ITEMS = 455;
    public static final int LISTS_ME_ITEMS_EDIT = 460;

    public static final int STORE_INFO = 500;
    public static final int STORE_PRODUCTS = 510;
    public static final int STORE_REVIEWS = 520;
    public static final int STORE_MY_REVIEW = 525;
    public static final int STORE_LOCATIONS = 530;
    public static final int STORE_MAP = 531;

    public static final int ALERTS = 600;
    public static final int ALERTS_EDIT = 610;

    public static final int ME_PROFILE = 700;
    public static final int ME_REVIEWS = 705;
    public static final int ACCOUNT_SOCIAL_VERIFY = 900;

    public static final int USER_PROFILE = 750;
    public static final int USER_REVIEWS = 755;

    public static final int INFO_PAGES_LIST = 800;
    public static final int INFO_PAGES_ID = 801;
    public static final int NEWS_LIST = 810;
    public static final int NEWS_ID = 811;

    public static final int DEALS = 1100;

    public static final int PJ_EXPERT_PROFILE = 1001;
    public static final int PJ_EXPERT_TOPLIST = 1002;

    /**
     * Bit flags for validateId, combined with |. Each value is a distinct bit, so INTEGER_ID |
     * MULTIPLE_VALUES is 5 and both tests in validateId can read it back.
     */
    private static final int INTEGER_ID = 1;
    private static final int STRING_ID = 2;
    private static final int MULTIPLE_VALUES = 4;


    /**
     * Root built with NO_MATCH, so match() returns -1 for any unregistered path, and the switch in
     * get sends that to default.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Joins the fragments with "/" and puts the API base in front unless the first fragment
     * already starts with it. For example, ("products", "5", "prices") gives base +
     * "products/5/prices". Passing no fragments throws, because fragments[0] is read
     * unconditionally.
     */
    public static String buildFrom(String... fragments) {
        StringBuilder url = new StringBuilder();

        url.append(fragments[0]);

        for (int i = 1; i < fragments.length; i++) {
            url.append("/");
            url.append(fragments[i]);
        }

        // Lets callers pass a full URL that already starts with getApiBase() as the first fragment
        // without the base being doubled.
        if (fragments[0].startsWith(getApiBase())) {
            return url.toString();
        } else {
            return getApiBase() + url;
        }
    }

    /**
     * Builds the endpoint for an app URI, or returns "" when uri is null, the path has no
     * registered pattern, or the id fails validation. Some cases skip validation entirely:
     * STORE_INFO, USER_PROFILE and USER_REVIEWS put segment 1 straight into the URL.
     */
    public static String get(Uri uri) {
        if (uri == null) return "";

        String base = "";

        String id;

        // The id is always the second path segment. For products/42/prices it is "42". A
        // one-segment path such as lists/ gives "", which validateId rejects.
        if (uri.getPathSegments() != null && uri.getPathSegments().size() > 1) {
            id = uri.getPathSegments().get(1);
        } else {
            id = "";
        }

        String query = "";
        // The encoded form is kept so the query is copied into the API URL without decoding and
        // re-encoding.
        if (uri.getEncodedQuery() != null) query = "?" + uri.getEncodedQuery();

        switch (getMatch(UriModifier.stripQuery(uri))) {
            // Reached only through the categories/0 pattern, so id is "0". It passes the string
            // check, and the URL becomes categories/root instead of categories/0/children.
            case ApiUri.CATEGORIES_ROOT:
                if (validateId(id, STRING_ID)) {
                    base = getApiBase() + "categories/root" + query;
                }
                break;

            case ApiUri.CATEGORIES_CHILDREN:
                if (validateId(id, STRING_ID)) return getApiBase() + "categories/" + id + "/children" + query;
                break;

            case ApiUri.CATEGORIES_PRODUCTS:
                if (validateId(id, STRING_ID)) return getApiBase() + "categories/" + id + "/products" + query;
                break;

            case ApiUri.CATEGORIES_FILTERS:
                if (validateId(id, STRING_ID)) return getApiBase() + "categories/" + id + "/filters" + query;
                break;

            // MULTIPLE_VALUES lets a comma list through, so prices/1,2,3 becomes prices/1,2,3 on
            // the API.
            case ApiUri.PRICES:
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "prices/" + id + query;
                break;

            case ApiUri.PRODUCT:
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "products/" + id + query;
                break;

            case ApiUri.PRODUCT_RELATED:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/related" + query;
                break;

            case ApiUri.PRODUCT_PRICES:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/prices" + query;
                break;

            case ApiUri.PRODUCT_PROPERTIES:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/properties" + query;
                break;

            case ApiUri.PRODUCT_LOCATIONS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/locations" + query;
                break;

            case ApiUri.PRODUCT_USER_REVIEWS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/user_reviews" + query;
                break;

            case ApiUri.PRODUCT_EXPERT_REVIEWS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/expert_reviews" + query;
                break;

            case ApiUri.PRODUCT_MY_REVIEW:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "me/reviews/product/" + id + query;
                break;

            case ApiUri.PRODUCT_IMAGES:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/media/product_images" + query;
                break;

            // The app path history/price is mapped to the API path statistics/lowest_price. The
            // next two cases map history/… to statistics/… under the same names.
            case ApiUri.PRODUCT_PRICE_HISTORY:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/statistics/lowest_price" + query;
                break;
            case ApiUri.PRODUCT_RESELLER_COUNT:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/statistics/reseller_count" + query;
                break;
            case ApiUri.PRODUCT_POPULARITY:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "products/" + id + "/statistics/popularity" + query;
                break;

            case ApiUri.PRODUCT_COMPARE:
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "products/" + id + "/compare" + query;
                break;

            // Both list cases always return, never break. A missing or invalid id gives the
            // collection URL, sorted by accessed unless the caller passed its own query.
            case ApiUri.LISTS_LIST:
                if (TextUtils.isEmpty(query)) query = "?sort=accessed";
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "lists/" + id + query;
                else {
                    return getApiBase() + "lists" + query;
                }

            case ApiUri.LISTS_ITEMS:
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "lists/" + id + "/items" + query;
                break;

            case ApiUri.LISTS_ME_LIST:
                if (TextUtils.isEmpty(query)) query = "?sort=accessed";
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "me/lists/" + id + query;
                else {
                    return getApiBase() + "me/lists/" + query;
                }

            case ApiUri.LISTS_ME_ITEMS:
                if (validateId(id, INTEGER_ID | MULTIPLE_VALUES)) return getApiBase() + "me/lists/" + id + "/items" + query;
                break;

            case ApiUri.LISTS_ME_ITEMS_EDIT:
                String productId = uri.getPathSegments().get(3);
                if (validateId(id, INTEGER_ID) && validateId(productId, INTEGER_ID)) return getApiBase() + "me/lists/" + id + "/items/" + productId;
                break;

            // No id check here, so the stores/ pattern with no id produces stores/ followed by the
            // query. The default query asks for all fields plus plaintext_store_uri.
            case ApiUri.STORE_INFO:
                if ("".equals(query)) query = "?fields=*,plaintext_store_uri";
                return getApiBase() + "stores/" + id + query;

            case ApiUri.STORE_PRODUCTS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "stores/" + id + "/products" + query;
                break;

            case ApiUri.STORE_REVIEWS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "stores/" + id + "/user_reviews" + query;
                break;

            case ApiUri.STORE_MY_REVIEW:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "me/reviews/store/" + id + query;
                break;

            case ApiUri.STORE_LOCATIONS:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "stores/" + id + "/locations" + query;
                break;

            // A caller query replaces the default sort instead of being merged with it.
            case ApiUri.ALERTS:
                if ("".equals(query)) query = "?sort=alert_change";
                return getApiBase() + "me/alerts/" + query;

            case ApiUri.ALERTS_EDIT:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "me/alerts/" + id;
                break;

            // ME_PROFILE, USER_PROFILE, ALERTS_EDIT and DEALS ignore any query on the app URI.
            case ApiUri.ME_PROFILE:
                return getApiBase() + "me";

            case ApiUri.ME_REVIEWS:
                return getApiBase() + "me/reviews" + query;

            case ApiUri.USER_PROFILE:
                return getApiBase() + "users/" + id;

            case ApiUri.USER_REVIEWS:
                return getApiBase() + "users/" + id + "/reviews" + query;

            case ApiUri.INFO_PAGES_LIST:
                return getApiBase() + "internals/about" + query;

            case ApiUri.INFO_PAGES_ID:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "internals/about/" + id + query;
                break;

            case ApiUri.NEWS_LIST:
                return getApiBase() + "internals/news" + query;

            case ApiUri.NEWS_ID:
                if (validateId(id, INTEGER_ID)) return getApiBase() + "internals/news/" + id + query;
                break;

            // Map codes have no API endpoint. They fall through to return "".
            case ApiUri.PRODUCT_MAP:
                break;
            case ApiUri.STORE_MAP:
                break;


            case ApiUri.DEALS:
                return getApiBase() + "daily_deal";

            default: break;
        }

        // Non-empty only after CATEGORIES_ROOT with a valid id. Every other success path returns
        // directly.
        return base;
    }

    /**
     * Ends with a slash either way. With an empty apiVersion the result is apiBaseUrl + "/",
     * otherwise apiBaseUrl + "/" + apiVersion + "/".
     */
    public static String getApiBase() {
        return LocaleInfo.getSite().apiBaseUrl + "/" + (TextUtils.isEmpty(LocaleInfo.getSite().apiVersion) ? "" : LocaleInfo.getSite().apiVersion + "/");
    }

    /**
     * A null uri gives -1, the same value as UriMatcher.NO_MATCH, so callers handle both in one
     * way.
     */
    public static int getMatch(Uri uri) {
        if (uri == null) return -1;

        return ApiUri.sURIMatcher.match(uri);
    }

    /**
     * Splits on commas and rejects a list unless MULTIPLE_VALUES is set. It then checks each part
     * as digits (INTEGER_ID) or word characters (STRING_ID). When neither ID flag is set, it
     * accepts anything.
     */
    private static boolean validateId(String identifiers, int options) {
        // String.split drops trailing empty parts, so "12," is accepted as ["12"]. "12,,34" keeps
        // an empty middle part, which then fails the pattern. An empty id gives [""], which fails
        // both patterns.
        String[] list = identifiers.split(",");

        if (list.length > 1 && (options & MULTIPLE_VALUES) != MULTIPLE_VALUES) return false;

        // INTEGER_ID is tested first, so if both ID flags were passed, only the digit rule would
        // apply.
        if ((options & INTEGER_ID) == INTEGER_ID) {
            for (String identifier : list) {
                if (!identifier.matches("\\d+")) return false;
            }
        } else

        if ((options & STRING_ID) == STRING_ID) {
            for (String identifier : list){
                if (!identifier.matches("(\\w|\\d)+")) return false;
            }
        }

        return true;
    }


    static {
        sURIMatcher.addURI("activity", "categories/0", CATEGORIES_ROOT);
        sURIMatcher.addURI("activity", "categories/*", CATEGORIES_CHILDREN);
        sURIMatcher.addURI("activity", "categories/*/products", CATEGORIES_PRODUCTS);
        sURIMatcher.addURI("activity", "categories/*/filters", CATEGORIES_FILTERS);

        sURIMatcher.addURI("activity", "prices/*", PRICES);

        sURIMatcher.addURI("activity", "products/*/prices", PRODUCT_PRICES);
        sURIMatcher.addURI("activity", "products/*/properties", PRODUCT_PROPERTIES);
        sURIMatcher.addURI("activity", "products/*/locations", PRODUCT_LOCATIONS);
        sURIMatcher.addURI("activity", "products/*/user_reviews", PRODUCT_USER_REVIEWS);
        sURIMatcher.addURI("activity", "products/*/user_my_review", PRODUCT_MY_REVIEW);
        sURIMatcher.addURI("activity", "products/*/expert_reviews", PRODUCT_EXPERT_REVIEWS);
        sURIMatcher.addURI("activity", "products/*/related", PRODUCT_RELATED);
        sURIMatcher.addURI("activity", "products/*/compare", PRODUCT_COMPARE);

        sURIMatcher.addURI("activity", "products/*/history/price", PRODUCT_PRICE_HISTORY);
        sURIMatcher.addURI("activity", "products/*/history/reseller_count", PRODUCT_RESELLER_COUNT);
        sURIMatcher.addURI("activity", "products/*/history/popularity", PRODUCT_POPULARITY);

        sURIMatcher.addURI("activity", "products/*/map", PRODUCT_MAP);
        sURIMatcher.addURI("activity", "products/*", PRODUCT);

        // Only image paths start with media, and # limits segment 1 to digits, so get reads the
        // product id from the same segment as elsewhere.
        sURIMatcher.addURI("activity", "media/#/images", PRODUCT_IMAGES);

        // The bare collection path. Segment 1 is missing here, so get falls back to the lists URL
        // with no id.
        sURIMatcher.addURI("activity", "lists/", LISTS_LIST);
        sURIMatcher.addURI("activity", "lists/*", LISTS_LIST);
        sURIMatcher.addURI("activity", "lists/*/items", LISTS_ITEMS);

        sURIMatcher.addURI("activity", "lists_me/", LISTS_ME_LIST);
        sURIMatcher.addURI("activity", "lists_me/*", LISTS_ME_LIST);
        sURIMatcher.addURI("activity", "lists_me/*/items", LISTS_ME_ITEMS);
        sURIMatcher.addURI("activity", "lists_me/*/items/*", LISTS_ME_ITEMS_EDIT);

        sURIMatcher.addURI("activity", "stores/", STORE_INFO);
        sURIMatcher.addURI("activity", "stores/#", STORE_INFO);
        sURIMatcher.addURI("activity", "stores/#/products", STORE_PRODUCTS);
        sURIMatcher.addURI("activity", "stores/#/user_reviews", STORE_REVIEWS);
        sURIMatcher.addURI("activity", "stores/#/user_my_review", STORE_MY_REVIEW);
        sURIMatcher.addURI("activity", "stores/#/locations", STORE_LOCATIONS);
        sURIMatcher.addURI("activity", "stores/#/map", STORE_MAP);

        sURIMatcher.addURI("activity", "alerts/", ALERTS);
        sURIMatcher.addURI("activity", "alerts/#", ALERTS_EDIT);
        // Both the plain and the /edit path give ALERTS_EDIT, and get reads the same digit id from
        // segment 1 for either.
        sURIMatcher.addURI("activity", "alerts/#/edit", ALERTS_EDIT);

        sURIMatcher.addURI("activity", "info_pages", INFO_PAGES_LIST);
        sURIMatcher.addURI("activity", "info_pages/*", INFO_PAGES_ID);
        sURIMatcher.addURI("activity", "news", NEWS_LIST);
        sURIMatcher.addURI("activity", "news/*", NEWS_ID);
        sURIMatcher.addURI("activity", "me/", ME_PROFILE);
        sURIMatcher.addURI("activity", "me/reviews", ME_REVIEWS);
        sURIMatcher.addURI("activity", "users/*", USER_PROFILE);
        sURIMatcher.addURI("activity", "users/*/reviews", USER_REVIEWS);

        sURIMatcher.addURI("activity", "daily_deal", DEALS);

    }
}
