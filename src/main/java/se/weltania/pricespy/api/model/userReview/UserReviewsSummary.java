/*
 * Gson model of a review summary: an average rating as BigDecimal, two counts and a URI. getRating
 * turns the average into a whole number for display.
 */
package se.weltania.pricespy.api.model.userReview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import se.weltania.pricespy.api.model.GsonBase;

public class UserReviewsSummary extends GsonBase implements Serializable {
    @SerializedName("rating")
    public BigDecimal rating;

    @SerializedName("count_included_in_rating")
    public int countedForRating;

    @SerializedName("count")
    public int count;

    @SerializedName("uri")
    public String uri;

    /**
     * The rating rounded to a whole number; 0 when there is none.
     */
    public int getRating() {
        // HALF_UP rounding means 4.5 becomes 5, 4.49 becomes 4 and 0.5 becomes 1.
        return rating == null ? 0 : rating.setScale(0, java.math.RoundingMode.HALF_UP).intValue();
    }

    @Override
    public String toString() {
        return "UserReviewsSummary{" +
                "rating=" + rating +
                ", count=" + count +
                ", uri='" + uri + '\'' +
                '}';
    }
}
