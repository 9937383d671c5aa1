/*
 * Static shortcuts over a Context's Resources: text lookups, with format arguments and plurals
 * handled in one entry point, plus colours, dimensions, integers and dp-to-pixel conversion.
 * Helper and getSortMap build lookup tables from API keys (sort keys, junk price types, list
 * visibilities, ratings) to string resources, and the sort labels and rating descriptions are
 * resolved through String. Every call reads from the Context it is given; nothing is cached
 * between calls.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.productprice.JunkTypes;

/**
 * Short static access to the app's resources.
 */
public final class Resource {
    /**
     * Only static members; no instances are made.
     */
    private Resource() {
    }

    /**
     * The text of a string resource; with arguments it is formatted with them. For a plurals
     * resource the first argument is the quantity, and the text is returned unformatted.
     */
    public static CharSequence String(Context context, int resId, Object... args) {
        // 0 names no resource: no text (a coach mark without a title).
        if (resId == 0) return "";
        // Kotlin callers pass the format arguments as one array (arrayOf(...)).
        if (args.length == 1 && args[0] instanceof Object[]) args = (Object[]) args[0];
        // The resource's type name decides the path: plurals, then plain text, then formatted
        // text.
        Resources resources = context.getResources();
        if ("plurals".equals(resources.getResourceTypeName(resId))) {
            // The quantity is the first argument if it is a number, else 0: a call with (3) picks
            // the form for three, and a call whose first argument is a String picks the form for
            // zero.
            int quantity = args.length > 0 && args[0] instanceof Number ? ((Number) args[0]).intValue() : 0;
            return resources.getQuantityText(resId, quantity);
        }
        if (args.length == 0) {
            // getText keeps any styling spans in the resource. The formatted path below returns a
            // plain String, so styling is lost once arguments are given.
            return resources.getText(resId);
        }
        return resources.getString(resId, args);
    }

    /**
     * The text of the string resource with that name, or null when there is none.
     */
    public static CharSequence StringByName(Context context, String name) {
        // getIdentifier returns 0 when no string of that name exists in this package, which
        // becomes null here rather than an exception.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId == 0 ? null : context.getResources().getText(resId);
    }

    public static int Color(Context context, int resId) {
        // ContextCompat picks the right colour call for the running API level, including colour
        // state lists resolved against the context's theme where supported.
        return ContextCompat.getColor(context, resId);
    }

    public static float Dimension(Context context, int resId) {
        // The raw pixel value as a float, with no rounding; use DimensionPX where a whole pixel
        // count is needed.
        return context.getResources().getDimension(resId);
    }

    public static int DimensionPX(Context context, int resId) {
        // getDimensionPixelSize rounds to whole pixels and keeps a non-zero dimension at least 1
        // px.
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int Integer(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    public static int dpToPx(Context context, int dp) {
        // The int overload only widens to float, so both overloads round the same way.
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the screen density and rounds to the nearest pixel: at density 1.5, 16 dp
        // becomes 24 px and 1.3 dp becomes 1.95, rounded to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Labels of the API's sort keys; a price key carries its direction ("price|asc").
     */
    public static HashMap<String, CharSequence> getSortMap(Context context) {
        // A new map is built on each call, with every label resolved now through String with no
        // arguments. Both the bare "price" key and its directed forms are present, so a key with
        // or without a direction finds a label.
        HashMap<String, CharSequence> map = new HashMap<>();
        map.put("relevance", String(context, R.string.sort__relevance));
        map.put("popularity", String(context, R.string.sort__popularity));
        map.put("name", String(context, R.string.sort__name));
        map.put("title", String(context, R.string.sort__title));
        map.put("price", String(context, R.string.sort__price));
        map.put("price|asc", String(context, R.string.sort__price_asc));
        map.put("price|desc", String(context, R.string.sort__price_desc));
        map.put("price_incl_shipping|asc", String(context, R.string.sort__price_incl_shipping_asc));
        map.put("price_incl_shipping|desc", String(context, R.string.sort__price_incl_shipping_desc));
        map.put("price_change", String(context, R.string.sort__price_change));
        map.put("pricedrop", String(context, R.string.sort__pricedrop));
        map.put("alert_change", String(context, R.string.sort__alert_change));
        map.put("user_review", String(context, R.string.sort__user_review));
        map.put("latest", String(context, R.string.sort__latest));
        map.put("added", String(context, R.string.sort__added));
        map.put("created", String(context, R.string.sort__created));
        map.put("accessed", String(context, R.string.sort__accessed));
        map.put("category", String(context, R.string.sort__category));
        map.put("user_defined", String(context, R.string.sort__user_defined));
        return map;
    }

    /**
     * Lookup tables from API keys to string resource ids; the ids are resolved by the caller,
     * except the rating description.
     */
    public static class Helper {
        /**
         * Title string of each junk price type.
         */
        public static HashMap<String, Integer> getPriceTypes() {
            // Keyed by the JunkTypes constants, and a fresh map is built on each call, so callers
            // may change it.
            HashMap<String, Integer> map = new HashMap<>();
            map.put(JunkTypes.CALL_FOR_INFORMATION, R.string.price_type__call_for_information);
            map.put(JunkTypes.CLASSIFIED, R.string.price_type__classified);
            map.put(JunkTypes.CONSUMER_WARNINGS_RECEIVED, R.string.price_type__consumer_warnings_received);
            map.put(JunkTypes.DOWNLOAD, R.string.price_type__download);
            map.put(JunkTypes.NOT_AVAILABLE_FOR_PURCHASE, R.string.price_type__not_available_for_purchase);
            // The not-in-mint-condition type shows the store display product texts, here and in
            // the descriptions map.
            map.put(JunkTypes.NOT_IN_MINT_CONDITION, R.string.price_type__store_display_product);
            map.put(JunkTypes.PICKUP_ONLY, R.string.price_type__pickup_only);
            map.put(JunkTypes.PRICE_IN_PHYSICAL_STORE, R.string.price_type__price_in_physical_store);
            map.put(JunkTypes.PRICE_MIGHT_BE_WRONG, R.string.price_type__price_might_be_wrong);
            map.put(JunkTypes.USED_PRODUCT, R.string.price_type__used_product);
            return map;
        }

        /**
         * Description string of each junk price type.
         */
        public static HashMap<String, Integer> getPriceTypesDescriptions() {
            // Uses the same keys as getPriceTypes, so a type found in one map is also found in the
            // other.
            HashMap<String, Integer> map = new HashMap<>();
            map.put(JunkTypes.CALL_FOR_INFORMATION, R.string.price_type__call_for_information_description);
            map.put(JunkTypes.CLASSIFIED, R.string.price_type__classified_description);
            map.put(JunkTypes.CONSUMER_WARNINGS_RECEIVED, R.string.price_type__consumer_warnings_received_description);
            map.put(JunkTypes.DOWNLOAD, R.string.price_type__download_description);
            map.put(JunkTypes.NOT_AVAILABLE_FOR_PURCHASE, R.string.price_type__not_available_for_purchase_description);
            map.put(JunkTypes.NOT_IN_MINT_CONDITION, R.string.price_type__store_display_product_description);
            map.put(JunkTypes.PICKUP_ONLY, R.string.price_type__pickup_only_description);
            map.put(JunkTypes.PRICE_IN_PHYSICAL_STORE, R.string.price_type__price_in_physical_store_description);
            map.put(JunkTypes.PRICE_MIGHT_BE_WRONG, R.string.price_type__price_might_be_wrong_description);
            map.put(JunkTypes.USED_PRODUCT, R.string.price_type__used_product_description);
            return map;
        }

        /**
         * Eleven entries, where index n holds the description for rating n.
         */
        private static final int[] RATING_DESCRIPTIONS = {
            R.string.rating__star_description_0, R.string.rating__star_description_1, R.string.rating__star_description_2,
            R.string.rating__star_description_3, R.string.rating__star_description_4, R.string.rating__star_description_5,
            R.string.rating__star_description_6, R.string.rating__star_description_7, R.string.rating__star_description_8,
            R.string.rating__star_description_9, R.string.rating__star_description_10,
        };

        /**
         * Description of a rating on the ten-point scale (0 to 10, clamped).
         */
        public static CharSequence getRatingDescription(Context context, int rating) {
            // Out-of-range ratings are clamped before indexing: -2 reads entry 0, 12 reads entry
            // 10, and 7 reads entry 7.
            return String(context, RATING_DESCRIPTIONS[Math.max(0, Math.min(10, rating))]);
        }

        /**
         * Title of a list visibility ("private", "semi-private", "public", "public-extended").
         */
        public static int getListVisibilityTitle(String visibility) {
            // A null visibility makes the String switch throw a NullPointerException.
            // "semi-private" and every unknown value fall to the default.
            switch (visibility) {
                case "private":
                    return R.string.lists__list_mode_private_on;
                case "public":
                    return R.string.lists__list_mode_public_on;
                case "public-extended":
                    return R.string.lists__list_mode_public_extended_on;
                default:
                    return R.string.lists__list_mode_semi_private_on;
            }
        }

        /**
         * Same cases and same fallback as getListVisibilityTitle, so a title and its description
         * always belong to the same mode.
         */
        public static int getListVisibilityDescription(String visibility) {
            switch (visibility) {
                case "private":
                    return R.string.lists__list_mode_private_description;
                case "public":
                    return R.string.lists__list_mode_public_description;
                case "public-extended":
                    return R.string.lists__list_mode_public_extended_description;
                default:
                    return R.string.lists__list_mode_semi_private_description;
            }
        }
    }
}
