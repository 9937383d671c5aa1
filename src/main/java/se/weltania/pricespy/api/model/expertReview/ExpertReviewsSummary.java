/*
 * Holds a summary of expert reviews parsed by Gson, made up of a rating, a review count and a uri.
 */
package se.weltania.pricespy.api.model.expertReview;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.GsonBase;

public class ExpertReviewsSummary extends GsonBase {
    @SerializedName("rating")
    public double rating;
    @SerializedName("count")
    public int count;
    @SerializedName("uri")
    public String uri;

    /**
     * Builds a debugging string of all three fields, with uri in single quotes.
     */
    @Override
    public String toString() {
        return "ExpertReviewsSummary{" +
                "rating=" + rating +
                ", count=" + count +
                ", uri='" + uri + '\'' +
                '}';
    }
}
