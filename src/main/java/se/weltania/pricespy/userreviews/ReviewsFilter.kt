/*
 * Holds the user's review filter: which rating group to show and how to sort, defaulting to all
 * reviews, most recent first. Each option has a numeric id for lookup and a string resource for
 * its label.
 */
package se.weltania.pricespy.userreviews

import androidx.annotation.StringRes
import se.weltania.pricespy.R

data class ReviewsFilter(
        val show: Show = Show.ALL_REVIEWS,
        val sortBy: SortBy = SortBy.MOST_RECENT
) {
    enum class Show(val id: Int, @StringRes val textResId: Int) {
        ALL_REVIEWS(0, R.string.review_filter_all),
        EXCELLENT_REVIEWS(1, R.string.review_filter_excellent),
        GOOD_REVIEWS(2, R.string.review_filter_good),
        OK_REVIEWS(3, R.string.review_filter_ok),
        BAD_REVIEWS(4, R.string.review_filter_bad),
        TERRIBLE_REVIEWS(5, R.string.review_filter_terrible);

        companion object {
            val all = listOf(ALL_REVIEWS, EXCELLENT_REVIEWS, GOOD_REVIEWS, OK_REVIEWS, BAD_REVIEWS, TERRIBLE_REVIEWS)
            fun getFilterWithId(id: Int): Show {
                // Matches on the declared id, not the ordinal. Any id outside 0 to 5, such as 6,
                // throws IllegalStateException instead of falling back to ALL_REVIEWS.
                return all.firstOrNull { it.id == id } ?: throw IllegalStateException()
            }
        }
    }

    enum class SortBy(val id: Int, @StringRes val textResId: Int) {
        MOST_RECENT(0, R.string.review_sorting_most_recent),
        MOST_HELPFUL(1, R.string.review_sorting_most_helpful);

        companion object {
            val all = listOf(MOST_RECENT, MOST_HELPFUL)
            fun getFilterWithId(id: Int): SortBy {
                // Only ids 0 and 1 resolve. Any other id throws.
                return all.firstOrNull { it.id == id } ?: throw IllegalStateException()
            }
        }
    }
}
