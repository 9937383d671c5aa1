package se.weltania.pricespy.search.viewdata

/**
 * Has no members; it only bounds the node type a SearchResource holds.
 */
interface SearchResourceNode
