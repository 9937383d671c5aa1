package se.weltania.pricespy.core.search.model

import se.weltania.pricespy.core.uimodel.CategoryDisplayable

/**
 * A top-level category offered on the empty search screen.
 */
data class RootCategory(
    override val id: String,
    override val name: String,
    override val imageUrl: String? = null,
    override val themedIconDark: String? = null,
    override val themedIconLight: String? = null,
) : CategoryDisplayable
