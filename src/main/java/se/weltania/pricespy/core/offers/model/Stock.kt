package se.weltania.pricespy.core.offers.model

/**
 * The offer's stock. The order of StockStatus is the ranking of the offer list: better stock first.
 */
data class Stock(
    val status: StockStatus = StockStatus.UNKNOWN,
    val statusText: String? = null,
) {
    val stockStatus: StockStatus
        get() = status

    enum class StockStatus {
        IN_STOCK,
        IN_STOCK_PREORDER,
        INCOMING,
        UNKNOWN,
        NOT_IN_STOCK,
    }
}
