package se.weltania.pricespy.search.viewdata

/**
 * Both suggestion lists are null when the response omits them.
 */
data class SearchResult(
    val query: String,
    val resources: SearchResources? = null,
    val popularSearches: List<String>? = null,
    val alternativeSearches: List<String>? = null
)
