/*
 * Marker subtype of SearchResourceNode, implemented here by SearchProductOffer.
 */
package se.weltania.pricespy.core.search.model

interface SearchProductNode : SearchResourceNode
