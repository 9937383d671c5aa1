/*
 * Resolves the content type for a position by applying contentSelector to suggestions[index]; a
 * null type passes through unchanged.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.search.model.PopularSearchSuggestion

internal class SearchResultQuerySection3ContentType(
    private val contentSelector: (PopularSearchSuggestion) -> Any?,
    private val suggestions: List<PopularSearchSuggestion>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentSelector.invoke(suggestions[index])
    }
}
