/*
 * Wraps the Gson-parsed "items" array of expert reviews so that ListBase callers reach it through
 * getItems.
 */
package se.weltania.pricespy.api.model.expertReview;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class ExpertReviewList extends ListBase<ExpertReview> {

    @SerializedName("items")
    public ExpertReview[] items;

    @Override
    public ExpertReview[] getItems() {
        return items;
    }
}
