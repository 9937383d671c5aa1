/*
 * Predicate that is true for any list whose id equals the captured list's id.
 */
package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.lists.List

class ListIdMatcher(private val list: List) : (List) -> Boolean {
    override fun invoke(item: List): Boolean {
        return item.id == list.id
    }
}
