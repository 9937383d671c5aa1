/*
 * Gives a suggestion's text and a tracking name that defaults to null.
 */
package se.weltania.pricespy.core.search.model

interface Suggestion {
    val text: String
    val trackingName: String? get() = null
}
