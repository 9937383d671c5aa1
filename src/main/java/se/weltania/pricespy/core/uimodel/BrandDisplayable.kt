/*
 * A list item for a brand, whose image URL defaults to null.
 */
package se.weltania.pricespy.core.uimodel

interface BrandDisplayable : ListItemDisplayable {
    override val id: String
    override val name: String
    override val imageUrl: String? get() = null
}
