package se.weltania.pricespy.search.viewdata

data class SearchProduct(
    val id: Int,
    val name: String,
    val userReviewsSummary: UserReviewsSummary,
    val priceSummary: PriceSummary,
    val imageUrl: String? = null,
    val stockStatus: StockStatus? = null,
) : SearchProductNode {

    data class UserReviewsSummary(
        val rating: Float,
        val count: Int,
    )

    /**
     * Either price may be null on its own; neither is required.
     */
    data class PriceSummary(
        val regular: Float?,
        val alternative: Float?,
    )

    enum class StockStatus(val rawValue: String) {
        IN_STOCK("in_stock"),
        IN_STOCK_PREORDER("in_stock_preorder"),
        INCOMING("incoming"),
        NOT_IN_STOCK("not_in_stock"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Matching is exact and case-sensitive. Null or any unlisted string gives UNKNOWN, so
             * parsing never throws.
             */
            fun from(rawValue: String?): StockStatus {
                StockStatus.values().forEach { stockStatus ->
                    if (stockStatus.rawValue == rawValue) {
                        return stockStatus
                    }
                }

                return UNKNOWN
            }
        }

    }
}
