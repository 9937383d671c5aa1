/*
 * Describes one store hit in search results, with an optional logo and a featured flag.
 */
package se.weltania.pricespy.core.search.model

data class SearchStore(
    val id: String,
    val name: String,
    val hasLogo: Boolean = false,
    val logoUrl: String? = null,
    val isFeatured: Boolean = false
): SearchResourceNode
