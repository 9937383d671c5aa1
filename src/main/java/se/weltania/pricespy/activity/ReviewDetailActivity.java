package se.weltania.pricespy.activity;

/**
 * The activity of pj://activity/products/{id}/user_reviews, the review detail screen; its content comes with that screen's work.
 */
public class ReviewDetailActivity extends ActivityBase {
}
