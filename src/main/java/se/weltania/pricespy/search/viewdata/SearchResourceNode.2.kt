/*
 * Converts a search product into the API Product model, copying id, name, prices, review summary
 * and one image URL.
 */
package se.weltania.pricespy.search.viewdata

import java.math.BigDecimal

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary

fun SearchProduct.asPjProduct(): Product {
    return Product().also {
        it.id = this.id
        it.name = this.name
        it.price = Product.Price().apply {
            // Each price goes through toString into BigDecimal, so it is built from the printed
            // form; a null price stays null.
            regular = priceSummary.regular?.let { BigDecimal(it.toString()) }
            alternative = priceSummary.alternative?.let { BigDecimal(it.toString()) }
        }
        it.userReviews = UserReviewsSummary().apply {
            count = this@asPjProduct.userReviewsSummary.count
            // The rating is converted the same way, but without a null check.
            rating = BigDecimal(this@asPjProduct.userReviewsSummary.rating.toString())
        }
        it.media = Product.Media().apply {
            productImages = Product.Media.ProductImages().apply {
                first = Product.FirstImage().apply {
                    // The single image URL fills both image sizes.
                    size140 = this@asPjProduct.imageUrl
                    size280 = this@asPjProduct.imageUrl
                }
            }
        }
    }
}
