package se.weltania.pricespy.core.alerts.model

/**
 * Which alerts to load: those of one product, or all when [productId] is null, in [sortingQuery] order.
 */
data class LoadAlertQuery(
    val productId: String?,
    val sortingQuery: SortingQuery,
)
