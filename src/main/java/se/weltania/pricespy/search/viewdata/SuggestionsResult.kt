package se.weltania.pricespy.search.viewdata

/**
 * Every list defaults to empty; only query may be null.
 */
internal data class SuggestionsResult(
    val query: String? = null,
    val suggestions: List<Suggestion> = emptyList(),
    val popularSearches: List<PopularSearchSuggestion> = emptyList(),
    val alternativeSearches: List<AlternativeSearchSuggestion> = emptyList(),
    val historySearches: List<LocalHistorySuggestion> = emptyList()
)
