/*
 * Sealed base giving each facet filter a property name and a type string.
 */
package se.weltania.pricespy.api.model.productcollection

import se.weltania.pricespy.api.model.ItemBase

sealed class ProductCollectionFilter(
    open val property: String,
    open val type: String
) : ItemBase()
