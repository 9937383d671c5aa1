/*
 * Builds the review_create analytics event with a single review_type parameter.
 */
package se.weltania.pricespy.core.analytics.data

data class ReviewCreateData(
    val reviewType: ReviewType,
) : EventData {

    override val eventName = "review_create"

    override val parameters: Map<String, String> = buildMap {
        // This when must be exhaustive, so a new ReviewType entry fails compilation until it is
        // mapped here.
        put("review_type", when (reviewType) {
            ReviewType.PRODUCT -> "product"
            ReviewType.STORE -> "store"
        })
    }
}
