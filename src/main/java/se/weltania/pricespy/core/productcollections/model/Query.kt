package se.weltania.pricespy.core.productcollections.model

/**
 * What to load of a collection: the chosen filters, the sections to aggregate (with how many items
 * each), the sort key, the page and the property search text.
 */
data class Query(
    val filters: Set<AggregationSectionItem> = emptySet(),
    val aggregations: Set<Aggregation> = emptySet(),
    val productsSortKey: String? = null,
    val productsOffset: Int? = null,
    val limit: Int? = null,
    val propertySearchQuery: String? = null,
) {
    val activeFilters: List<AggregationSectionItem> get() = filters.toList()
    val activeAggregations: List<Aggregation> get() = aggregations.toList()

    data class Aggregation(val id: String, val size: Int)
}
