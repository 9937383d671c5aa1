/*
 * Turns one nullable search-result node into a search item: a SearchProduct when the node carries
 * a product fragment, a SearchProductOffer when it carries a raw offer, or null otherwise. Because
 * the result is nullable, callers mapping a list must drop nulls themselves.
 */
package se.weltania.pricespy.core.search.repo

import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductNode
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.util.ratingFiveToTen

/**
 * Product is checked before raw, so a node carrying both fragments becomes a SearchProduct.
 */
internal val ProductNodeMapper = { node: SuperSearchQuery.Node? ->
    when {
        node?.onProduct != null -> {
            // The id is converted to Int and back to text. A missing review summary gives rating
            // 0.0 before ratingFiveToTen and count 0, while missing price fields stay null.
            node.onProduct.let { product ->
                SearchProduct(
                    product.id.toInt().toString(),
                    product.name,
                    null,
                    images = product.media.first,
                    priceSummary = SearchProduct.PriceSummary(
                        regular = product.priceSummary?.regular,
                        alternative = product.priceSummary?.alternative,
                    ),
                    userReviewsSummary = SearchProduct.UserReviewsSummary(
                        rating = (product.userReviewSummary?.rating ?: 0.0).ratingFiveToTen(),
                        count = product.userReviewSummary?.count ?: 0,
                    )
                )
            }
        }
        node?.onRaw != null -> {
            // Price is widened to Float only when present, and a store is built only when a shop
            // exists.
            node.onRaw.let { raw ->
                SearchProductOffer(
                    name = raw.name,
                    price = raw.price?.toFloat(),
                    store = raw.shop?.let { shop ->
                        SearchStore(
                            id = shop.id,
                            name = shop.name,
                            hasLogo = shop.hasLogo,
                            logoUrl = shop.logo,
                            isFeatured = shop.featured,
                        )
                    },
                    externalUrl = raw.externalUri
                )
            }
        }
        else -> {
            // A null node, or one with neither fragment, yields no item.
            null
        }
    }
}
