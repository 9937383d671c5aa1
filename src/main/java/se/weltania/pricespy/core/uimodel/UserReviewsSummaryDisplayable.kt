/*
 * Summarises user reviews by a nullable count and rating, with a total count that defaults to
 * null.
 */
package se.weltania.pricespy.core.uimodel

interface UserReviewsSummaryDisplayable {
    val count: Int?
    val countTotal: Int? get() = null
    val rating: Double?
}
