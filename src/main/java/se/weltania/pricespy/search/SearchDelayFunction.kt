package se.weltania.pricespy.search

/**
 * Debounce timeout in milliseconds for a search query: short for an empty query, longer otherwise.
 */
object SearchDelayFunction : Function1<String, Long> {
    override fun invoke(query: String): Long {
        // An empty query uses 50 ms, any other query 500 ms.
        return if (query.isEmpty()) 50 else 500
    }
}
