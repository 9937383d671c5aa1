/*
 * Describes a displayable item by its id, name and optional image URL.
 */
package se.weltania.pricespy.core.uimodel

interface AnyDisplayable {
    val id: String
    val name: String
    val imageUrl: String?
}
