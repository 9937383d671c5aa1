/*
 * Actions a user can take on a search result node.
 */
package se.weltania.pricespy.search

sealed interface SearchResourceNodeAction {
    object NodeClick : SearchResourceNodeAction
    object ProductAddToList : SearchResourceNodeAction
}
