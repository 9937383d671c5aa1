package se.weltania.pricespy.core.search.model

/**
 * Brand node among search resources.
 */
data class SearchBrand(
    val id: String,
    val name: String,
    val logoUrl: String? = null
) : SearchResourceNode
