package se.weltania.pricespy.search

class SearchSuggestionsItemContentType(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An out-of-range index still throws before the always-null result is returned.
     */
    override fun invoke(index: Int): Any? {
        // Suggestion items carry no content type
        items[index]
        return null
    }
}
