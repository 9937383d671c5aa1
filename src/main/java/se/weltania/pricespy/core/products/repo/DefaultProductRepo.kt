/*
 * Loads one product over GraphQL and turns the response into the app's Product model. loadProduct
 * parses the id, builds and runs the query, then maps the response's product with toProduct, all
 * inside resultOf.
 */
package se.weltania.pricespy.core.products.repo

import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ProductQuery
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.core.products.model.ProductProperties

/**
 * Loads a product from the BFF. The ids of the user's lists holding it are asked for only when
 * logged in.
 */
class DefaultProductRepo : ProductRepo {

    /**
     * A non-numeric id throws inside resultOf, so it comes back as a failed Result instead of
     * escaping.
     */
    override suspend fun loadProduct(productId: String): Result<Product> = resultOf {
        val query = ProductQuery(productId = productId.toInt(), includeListIds = AuthManager.isLoggedIn())
        GqlClient.executeQuery(query).dataAssertNoErrors.product.toProduct()
    }

    /**
     * A price summary exists only when a regular price does, and the alternative falls back to it:
     * regular 499.0 with no alternative gives 499.0 for both.
     */
    private fun ProductQuery.Product.toProduct() = Product(
        id = id,
        name = name,
        imageUrl = media.first,
        webUri = webUri,
        numberOfProductImages = media.images.orEmpty().count { it != null },
        campaign = campaign?.let { Product.Campaign(id = it.id, name = it.name) },
        priceSummary = priceSummary?.regular?.let { Product.PriceSummary(regular = it, alternative = priceSummary.alternative ?: it) },
        userReviewsSummary = userReviewSummary?.let {
            // Missing review fields become zero rather than leaving the summary out.
            Product.UserReviewsSummary(rating = it.rating ?: 0.0, count = it.count ?: 0, countTotal = it.countTotal ?: 0)
        },
        category = category?.let { Product.Category(id = it.id, name = it.name) },
        brand = Product.Brand(id = brand.id, name = brand.name),
        productProperties = ProductProperties(summary = properties.summary),
        semanticId = semanticId,
        listIds = lists,
    )
}
