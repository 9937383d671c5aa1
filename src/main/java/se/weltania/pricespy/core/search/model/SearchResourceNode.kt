/*
 * Marker interface with no members that bounds the node type a SearchResource lists.
 */
package se.weltania.pricespy.core.search.model

interface SearchResourceNode
