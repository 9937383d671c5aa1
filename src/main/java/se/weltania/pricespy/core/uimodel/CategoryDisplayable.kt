/*
 * A category list item whose image URL, category path and dark and light themed icons all default
 * to null, so implementers need only supply id and name.
 */
package se.weltania.pricespy.core.uimodel

interface CategoryDisplayable : ListItemDisplayable {
    override val id: String
    override val name: String
    override val imageUrl: String? get() = null
    val path: List<CategoryDisplayable>? get() = null
    val themedIconDark: String? get() = null
    val themedIconLight: String? get() = null
}
