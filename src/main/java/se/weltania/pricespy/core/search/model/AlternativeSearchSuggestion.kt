/*
 * Suggestion made of text alone; text is the only member it overrides.
 */
package se.weltania.pricespy.core.search.model

data class AlternativeSearchSuggestion(override val text: String) : Suggestion
