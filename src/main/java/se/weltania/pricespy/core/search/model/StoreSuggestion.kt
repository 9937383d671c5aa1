/*
 * Carries suggestion text, an id and a tracking name that is never null.
 */
package se.weltania.pricespy.core.search.model

data class StoreSuggestion(
        override val text: String,
        val id: String,
        override val trackingName: String
) : Suggestion
