/*
 * Maps a list item to the string form of its product's id.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.lists.ListItem

object ProductIdMapper : (ListItem) -> String {
    override fun invoke(item: ListItem): String {
        return item.product.id.toString()
    }
}
