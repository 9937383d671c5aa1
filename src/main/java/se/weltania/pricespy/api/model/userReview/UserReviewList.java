/*
 * Gson wrapper exposing the "items" array of UserReview objects to ListBase through getItems.
 */
package se.weltania.pricespy.api.model.userReview;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class UserReviewList extends ListBase<UserReview> {

    @SerializedName("items")
    public UserReview[] items;

    @Override
    public UserReview[] getItems() {
        return items;
    }
}
