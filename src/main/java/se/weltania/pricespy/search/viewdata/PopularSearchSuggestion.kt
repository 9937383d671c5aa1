package se.weltania.pricespy.search.viewdata

/**
 * Holds only the text, so entries with equal text are equal.
 */
data class PopularSearchSuggestion(
    override val text: String
) : Suggestion
