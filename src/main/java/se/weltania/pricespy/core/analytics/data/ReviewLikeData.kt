/*
 * Builds a review_like analytics event whose one parameter records whether a product or a store
 * review was liked.
 */
package se.weltania.pricespy.core.analytics.data

data class ReviewLikeData(val reviewType: ReviewType): EventData {
    override val eventName: String = "review_like"
    override val parameters: Map<String, String> = mapOf("review_type" to when(reviewType){
        ReviewType.PRODUCT -> "product"
        ReviewType.STORE -> "store"
    })
}
