/*
 * Holds a product's optional list of variant groups as a serializable value.
 */
package se.weltania.pricespy.products.data.model

import java.io.Serializable

data class VariantProduct(val variantGroups: List<VariantGroup>?) : Serializable
