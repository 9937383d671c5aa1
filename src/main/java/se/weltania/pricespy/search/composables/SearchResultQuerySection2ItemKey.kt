/*
 * Builds a lazy-list key for a position by passing suggestions[index] to keySelector; an index
 * outside the list throws.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.search.model.PopularSearchSuggestion

internal class SearchResultQuerySection2ItemKey(
    private val keySelector: (PopularSearchSuggestion) -> Any,
    private val suggestions: List<PopularSearchSuggestion>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector.invoke(suggestions[index])
    }
}
