package se.weltania.pricespy.search.viewdata

/**
 * Only the id and name are required.
 */
data class SearchStore(
    val id: Int,
    val name: String,
    val hasLogo: Boolean = false,
    val logoUrl: String? = null,
    val isFeatured: Boolean = false
): SearchResourceNode
