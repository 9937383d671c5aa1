/*
 * Turns an API Product, two image-cache flags and optional response metadata into one immutable
 * value for the product UI to bind to. The companion's create copies title, id, reviews and deal
 * straight from the product. It reads login and alert state from UserInfo and UserData at call
 * time and formats the price and properties text through TextHelper and Product. ImagesData groups
 * the image URLs, the image count and the cache flags, and EMPTY stands in before any product is
 * loaded.
 */
package se.weltania.pricespy.products.ui.viewdata

import android.content.Context
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.campaigns.ProductIsDeal
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.TextSpan

data class ProductViewData(
    val title: String,
    val productId: Int,
    val userRating: UserReviewsSummary?,
    val productDeal: ProductIsDeal?,
    val isAlertSelected: Boolean,
    val imageCountText: String?,
    val priceText: TextSpan,
    val imagesData: ImagesData,
    val isUserLoggedIn: Boolean,
    val campaignIcon: String?,
    val propertiesText: TextSpan?
) {
    companion object {
        /**
         * Placeholder with a blank title, id 0, an empty TextSpan, a default ImagesData, false
         * flags and null for every nullable field.
         */
        val EMPTY = ProductViewData("", 0, null, null, false, null, TextSpan(), ImagesData(), false, null, null)
        /**
         * Login and alert state are captured once, so a value built before sign-in keeps
         * isAlertSelected false until create runs again. A null responseMeta is passed as is to
         * the properties formatter.
         */
        fun create(context: Context, product: Product, hasCachedSmallImage: Boolean, hasCachedMediumImage: Boolean, responseMeta: Meta? = null): ProductViewData {
            return ProductViewData(
                title = product.title,
                productId = product.id,
                userRating = product.userReviews,
                productDeal = product.productDeal,
                isAlertSelected = UserInfo.isLoggedIn() && UserData.userProductAlert(product.id) != null,
                imageCountText = product.media?.productImages?.count?.toString(),
                priceText = TextHelper.TextPrice(context, product.price, 0, R.string.no_prices),
                imagesData = ImagesData(
                    product.media?.productImages?.image,
                    product.media?.productImages?.mediumImage,
                    product.media?.productImages?.count,
                    hasCachedSmallImage,
                    hasCachedMediumImage
                ),
                isUserLoggedIn = UserInfo.isLoggedIn(),
                campaignIcon = product.activeCampaign?.media?.campaignImages?.icon?.highRes,
                propertiesText = Product.getPropertiesForTab(context, responseMeta, product.properties, " - ")
            )
        }
    }

    data class ImagesData(
        val imageSmall: String? = null,
        val imageMedium: String? = null,
        val numberOfProductImages: Int? = null,
        val hasCachedSmallImage: Boolean = false,
        val hasCachedMediumImage: Boolean = false
    )
}
