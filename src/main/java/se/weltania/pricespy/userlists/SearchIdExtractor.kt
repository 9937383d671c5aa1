package se.weltania.pricespy.userlists

import se.weltania.pricespy.api.model.lists.ListItem

/**
 * Maps a [ListItem] to its search id as a [CharSequence].
 */
object SearchIdExtractor : (ListItem) -> CharSequence {

    /**
     * Same conversion as ProductIdExtractor, applied to the search's id.
     */
    override fun invoke(listItem: ListItem): CharSequence {
        return listItem.search.id.toString()
    }
}
