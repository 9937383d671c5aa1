package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.lists.ListItem

/**
 * Maps a [ListItem] to its product id as a [CharSequence].
 */
object ProductIdExtractor : (ListItem) -> CharSequence {

    /**
     * Uses toString, so callers always get the id as text.
     */
    override fun invoke(listItem: ListItem): CharSequence {
        return listItem.product.id.toString()
    }
}
