/*
 * A product node with a required name plus an optional price, store and external URL, each null by
 * default.
 */
package se.weltania.pricespy.core.search.model

data class SearchProductOffer(
    val name: String,
    val price: Float? = null,
    val store: SearchStore? = null,
    val externalUrl: String? = null,
) : SearchProductNode
