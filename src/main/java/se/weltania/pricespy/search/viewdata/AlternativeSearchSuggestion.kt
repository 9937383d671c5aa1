/*
 * Carries only the suggested text, read as suggestedQuery by onDidYouMeanClicked.
 */
package se.weltania.pricespy.search.viewdata

data class AlternativeSearchSuggestion(override val text: String) : Suggestion
