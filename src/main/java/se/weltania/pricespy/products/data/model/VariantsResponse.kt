/*
 * Extension properties turn the GraphQL product-variants query result into the app's own variant
 * model. A product maps to a VariantProduct, each of its groups to a VariantGroup, each group's
 * variants to a Variant, and each price to a VariantPrice. Null lists stay null rather than
 * becoming empty.
 */
package se.weltania.pricespy.products.data.model

import java.math.BigDecimal

import se.weltania.pricespy.api.graphql.ProductVariantsQuery

val ProductVariantsQuery.Variant.asVariant
    get() = Variant(
        id = id.toLong(),
        name = name,
        data = data,
        count = count ?: 0,
        price = price?.asVariantPrice
    )

/**
 * The group type is stored as its raw string value, not as the query's type.
 */
val ProductVariantsQuery.VariantGroup.asVariantGroup
    get() = VariantGroup(
        id = id.toLong(),
        name = name,
        type = type.rawValue,
        variants = variants?.map { it.asVariant }
    )

val ProductVariantsQuery.Price.asVariantPrice: VariantPrice
    get() {
        // Each price side is built from the value's text form, and a null side stays null.
        return VariantPrice(
                exclShipping?.let { BigDecimal(it.toString()) },
                inclShipping?.let { BigDecimal(it.toString()) }
        )
    }

val ProductVariantsQuery.Product.asVariantProduct
    get() = VariantProduct(
        variantGroups = variantGroups?.map { it.asVariantGroup }
    )
