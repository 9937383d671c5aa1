/*
 * Holds a single integer vote value for a user review.
 */
package se.weltania.pricespy.model;

public class UserReviewVote {

    public int value;

    public UserReviewVote(int value) {
        this.value = value;
    }
}
