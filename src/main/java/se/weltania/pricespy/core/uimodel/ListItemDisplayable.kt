/*
 * Describes a list entry by its id, name and optional image URL.
 */
package se.weltania.pricespy.core.uimodel

interface ListItemDisplayable {
    val id: String
    val name: String
    val imageUrl: String?
}
