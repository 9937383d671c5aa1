/*
 * Converts between UI displayable models and the API Product model. The as* functions build a
 * Product and its brand, category and price from displayables, while asProductDisplayable maps a
 * Product back into PjProductDisplayable, filling in fallbacks for missing prices, ratings and
 * ids.
 */
package se.weltania.pricespy.api.model.product

import java.math.BigDecimal

import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.core.uimodel.BrandDisplayable
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.core.uimodel.ProductDisplayable

fun BrandDisplayable.asBrand() = Product.Brand().also {
    it.id = this.id
    it.name = this.name
}

fun CategoryDisplayable.asCategory() = Category().also {
    it.id = this.id
    it.name = this.name
}

fun ProductDisplayable.PriceSummaryDisplayable.asPrice() = Product.Price().also {
    // Building from the text form keeps the printed value, so a Double 0.1 becomes exactly 0.1
    // rather than the binary expansion of the double.
    it.regular = this.regular?.let { regular -> BigDecimal(regular.toString()) }
    it.alternative = this.alternative?.let { alternative -> BigDecimal(alternative.toString()) }
}

fun ProductDisplayable.asProduct() = Product().apply {
    // The displayable id is text, so toInt throws NumberFormatException when it is not a valid
    // integer.
    id = this@asProduct.id.toInt()
    name = this@asProduct.name
    media = Product.Media.withSingleImage(this@asProduct.imageUrl)
    webUri = this@asProduct.webUri

    price = this@asProduct.priceSummary?.asPrice()
    userReviews = this@asProduct.userReviewsSummary?.let {
        UserReviewsSummary().also { userReviews ->
            userReviews.rating = it.rating?.let { rating -> BigDecimal(rating.toString()) }
            // Missing counts default to 0; count comes from countTotal and countedForRating from
            // count, the same pairing asProductDisplayable reverses.
            userReviews.count = it.countTotal ?: 0
            userReviews.countedForRating = it.count ?: 0
        }
    }

    popularity = this@asProduct.popularity?.let {
        Product.Popularity().also { popularity ->
            popularity.total = it.total
            popularity.inCategory = it.inCategory
        }
    }

    category = this@asProduct.category?.asCategory()
    brand = this@asProduct.brand?.asBrand()
}


fun Product.asProductDisplayable(listIds: List<String>? = null): ProductDisplayable = PjProductDisplayable(
    id.toString(),
    name,
    media?.productImages?.let {
        PjProductDisplayable.FirstImage(it.image, it.mediumImage)
    },
    webUri,
    anyPrice?.let {
        // Regular falls back to anyPrice, and alternative falls back to regular and then to
        // anyPrice. For example, regular null, alternative 5 and anyPrice 7 give regular 7.0 and
        // alternative 5.0.
        PjProductDisplayable.PriceSummary(
            regular = price.regular?.toDouble() ?: it.toDouble(),
            alternative = price.alternative?.toDouble() ?: price.regular?.toDouble()
            ?: it.toDouble()
        )
    },
    userReviews?.let {
        PjProductDisplayable.UserReviewsSummary(
            rating = it.rating?.toDouble() ?: 0.0,
            count = it.countedForRating,
            countTotal = it.count
        )
    },
    popularity = popularity?.let {
        PjProductDisplayable.Popularity(it.total, it.inCategory)
    },
    category = category?.takeUnless { it.id.isNullOrBlank() }?.let {
        PjProductDisplayable.Category(it.id ?: "", it.name ?: "")
    },
    brand = brand?.takeUnless { it.id.isNullOrBlank() }?.let {
        PjProductDisplayable.Brand(it.id ?: "", it.name ?: "")
    },
    listIds = listIds
)
