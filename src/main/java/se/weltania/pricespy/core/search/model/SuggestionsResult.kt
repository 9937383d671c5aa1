/*
 * Holds one search-suggestion response: the optional query plus a separate list for each
 * suggestion kind, each defaulting to empty.
 */
package se.weltania.pricespy.core.search.model

data class SuggestionsResult(
    val query: String? = null,
    val suggestions: List<Suggestion> = emptyList(),
    val popularSearches: List<PopularSearchSuggestion> = emptyList(),
    val alternativeSearches: List<AlternativeSearchSuggestion> = emptyList(),
    val historySearches: List<LocalHistorySuggestion> = emptyList(),
    val rootCategories: List<RootCategory> = emptyList(),
)
