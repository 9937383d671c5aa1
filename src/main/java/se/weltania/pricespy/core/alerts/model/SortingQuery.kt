package se.weltania.pricespy.core.alerts.model

/**
 * Order of an alert list. The constant names are those of the API's sort enums.
 */
data class SortingQuery(
    val field: Field,
    val direction: Direction,
) {
    enum class Field { CREATED_AT, PRODUCT_NAME, LAST_TRIGGERED_AT }

    enum class Direction { ASC, DESC }
}
