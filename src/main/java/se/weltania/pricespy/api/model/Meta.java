/*
 * Models the meta block of a list response: paging links, totals, the active sorting, filter
 * settings and property definitions. Paging turns its next link into a numeric offset for loading
 * the following page, and Sorting.Current writes itself out as query parameters.
 */
package se.weltania.pricespy.api.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import se.weltania.pricespy.api.model.properties.PropertyDefinition;

public class Meta implements Serializable {
    @SerializedName("paging") public Paging paging;
    /**
     * A primitive int, so it reads 0 when the key is absent, while the Integer and Boolean fields
     * below stay null, letting callers tell a missing value from zero or false.
     */
    @SerializedName("items_total") public int itemsTotal;
    @SerializedName("products_total") public Integer productsFilterTotal;
    @SerializedName("matching_products") public Integer productsFilterMatching;
    @SerializedName("search_query") public String searchQuery;
    @SerializedName("auto_search_query") public String autoSearchQuery;
    @SerializedName("auto_search_used") public Boolean autoSearchUsed;
    @SerializedName("sorting") public Sorting sorting;
    @SerializedName("filter_settings") public Map<String, Object> filterSettings;
    @SerializedName("property_definitions") public PropertyDefinition[] propertyDefinitions;
    @SerializedName("rating_distribution") public RatingDistributionSummary ratingDistributionSummary;
    @SerializedName("undo_delete_location") public String undoDeleteLocation;
    @SerializedName("core_properties") public String[] coreProperties;
    @SerializedName("more_results_available") public Boolean moreResultsAvailable;
    @SerializedName("store_statistics") public Map<String,Integer> storesCountInfo;

    @Override
    public String toString() {
        return "Meta{" +
                "paging=" + paging +
                ", items_total=" + itemsTotal +
                ", sorting=" + sorting +
                ", undo_delete_location=" + undoDeleteLocation +
                '}';
    }

    /**
     * Holds the next and prev page links as full URLs; nextOffset reads the offset query parameter
     * from next.
     */
    public class Paging implements Serializable {
        @SerializedName("next") public String next;
        @SerializedName("prev") public String prev;

        /**
         * A next link ending in ?offset=40 gives 40; a null next, a missing parameter or a
         * non-integer value gives null, so callers only need a null check.
         */
        @Nullable
        public Integer nextOffset() {
            if (next == null) return null;
            try {
                String offset = Uri.parse(next).getQueryParameter("offset");
                // Turns a missing parameter into an exception so that it falls into the same null
                // result as a bad number.
                Objects.requireNonNull(offset);
                return Integer.valueOf(offset);
            } catch ( Exception ignored) {
                return null;
            }
        }

        @Override
        public String toString() {
            return "Paging{" +
                    "next='" + next + '\'' +
                    ", prev='" + prev + '\'' +
                    '}';
        }
    }

    /**
     * Pairs the sort in use with the sort names the server offers.
     */
    public static class Sorting implements Serializable {
        @SerializedName("current") public Current current;
        @SerializedName("available") public String[] available;

        @Override
        public String toString() {
            return "Sorting{" +
                    "current=" + current +
                    ", available=" + Arrays.toString(available) +
                    '}';
        }

        public static class Current implements Serializable {
            @SerializedName("direction") public String direction;
            @SerializedName("name") public String name;

            @Override
            public String toString() {
                // Builds a query fragment: name price with direction asc gives
                // sort=price&sort_direction=asc, with both values inserted as they are.
                return "sort=" + name + "&sort_direction=" + direction;
            }
        }
    }

    /**
     * ratings maps each rating key to its count; totalRatings comes from the server as its own
     * value and is not summed from the map.
     */
    public static class RatingDistributionSummary implements Serializable {
        @SerializedName("total_ratings") public int totalRatings;
        @SerializedName("ratings") public Map<String, Integer> ratings;
    }
}
