package se.weltania.pricespy.core.search.model

import se.weltania.pricespy.core.uimodel.CategoryDisplayable

/**
 * Category node; it opens as a category.
 */
data class SearchCategory(
    override val id: String,
    override val name: String,
    override val imageUrl: String? = null
) : SearchResourceNode, CategoryDisplayable
