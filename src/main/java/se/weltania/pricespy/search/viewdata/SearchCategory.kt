package se.weltania.pricespy.search.viewdata

/**
 * Category node; the id is a String and the name may be null.
 */
data class SearchCategory(
    val id: String,
    val name: String?,
    val logoUrl: String? = null
) : SearchResourceNode
