package se.weltania.pricespy.search.viewdata

/**
 * Marker shared by SearchProduct and SearchProductOffer so both can sit in one result list.
 */
interface SearchProductNode : SearchResourceNode
