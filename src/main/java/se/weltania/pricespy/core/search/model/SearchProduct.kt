/*
 * Describes one product hit in search results and presents it to the UI through
 * ProductDisplayable, with nested types for review totals, prices and stock state. Stock state
 * arrives as a raw string that from turns into a StockStatus.
 */
package se.weltania.pricespy.core.search.model

import se.weltania.pricespy.core.uimodel.ProductDisplayable

data class SearchProduct(
    override val id: String,
    override val name: String,
    override val webUri: String? = null,
    val images: String? = null,
    override val priceSummary: PriceSummary,
    override val userReviewsSummary: UserReviewsSummary,
    val stockStatus: StockStatus? = null,
    override val listIds: List<String>? = null,
) : SearchProductNode, ProductDisplayable {

    /**
     * Passes images straight through, so imageUrl is null whenever images is.
     */
    override val imageUrl: String? get() = images

    data class UserReviewsSummary(
        override val rating: Double,
        override val count: Int,
    ) : ProductDisplayable.UserReviewsSummaryDisplayable

    /**
     * Either price may be null on its own; neither is required.
     */
    data class PriceSummary(
        override val regular: Double?,
        override val alternative: Double?,
    ) : ProductDisplayable.PriceSummaryDisplayable

    /**
     * Each rawValue is the exact string that from compares against.
     */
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
                // The scan checks all five entries in order. No two rawValues are equal, so at
                // most one can match and the order never changes the result.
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
