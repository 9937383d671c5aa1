package se.weltania.pricespy.search.viewdata

/**
 * Brand node among search resources; its id is an Int, unlike SearchCategory's String id.
 */
data class SearchBrand(
    val id: Int,
    val name: String,
    val logoUrl: String? = null
) : SearchResourceNode
