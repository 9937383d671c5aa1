package se.weltania.pricespy.search.viewdata

/**
 * Holds only the text, so equality compares the text alone.
 */
data class LocalHistorySuggestion(
    override val text: String
) : Suggestion
