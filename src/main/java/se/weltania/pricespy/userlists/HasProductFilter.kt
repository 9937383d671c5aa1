/*
 * Predicate that keeps only list items that reference a product.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.lists.ListItem

object HasProductFilter : (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        return item.product != null
    }
}
