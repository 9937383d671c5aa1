/*
 * Models the items shown on the Start page as immutable data classes under one sealed interface,
 * each carrying a string id. Two marker interfaces group the variants: RecentsNode covers Product,
 * Category and ProductCollection, and CategoriesNode covers Category, Promotion and Campaign.
 * Category belongs to both groups, while ProductAlert belongs to neither and instead wraps a full
 * Product together with its maximum price.
 */
package se.weltania.pricespy.core.start.model

import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * A generic interface to represent a node in the Start page.
 */
sealed interface StartPageNode {
    /**
     * Every variant overrides this, so code holding any StartPageNode can read the id without a
     * type check.
     */
    val id: String

    /**
     * Only id and name are required, so a product can be built from minimal data; the two
     * latestPriceChange fields are extra and not overrides from ProductDisplayable.
     */
    data class Product(
        override val id: String,
        override val name: String,
        override val imageUrl: String? = null,
        override val userReviewsSummary: UserReviewsSummary? = null,
        override val priceSummary: PriceSummary? = null,
        override val deal: Deal? = null,
        override val listIds: List<String>? = null,
        val latestPriceChangeAmount: Float? = null,
        val latestPriceChangeDate: String? = null
    ) : RecentsNode, ProductDisplayable {

        data class PriceSummary(
            override val regular: Double?,
            override val alternative: Double?
        ) : ProductDisplayable.PriceSummaryDisplayable

        data class DealPrice(
            override val offerPrice: Double? = null,
            override val diffPercent: Double? = null,
            override val previousPrice: Double? = null
        ) : ProductDisplayable.DealDisplayable

        data class UserReviewsSummary(
            override val rating: Double?,
            override val count: Int?,
            override val countTotal: Int?
        ) : ProductDisplayable.UserReviewsSummaryDisplayable
    }


    /**
     * A represention of a Product Alert in the Start Page.
     */
    data class ProductAlert(
        override val id: String,
        val createdAt: Any?,
        val maxPrice: Alerts.MaxPrice,
        val product: Product
    ) : StartPageNode {

        /**
         * This is a distinct type from Product.PriceSummary despite identical fields, so values of
         * one cannot be assigned to the other.
         */
        data class PriceSummary(
            override val regular: Double?,
            override val alternative: Double?
        ) : ProductDisplayable.PriceSummaryDisplayable
    }

    interface CategoriesNode : StartPageNode, CategoryDisplayable

    data class Category(
        override val id: String,
        override val name: String,
        override val imageUrl: String? = null,
        override val themedIconLight: String? = null,
        override val themedIconDark: String? = null
    ) : RecentsNode, CategoriesNode

    data class Promotion(
        override val id: String,
        override val name: String,
        override val imageUrl: String? = null
    ) : CategoriesNode

    data class Campaign(
        override val id: String,
        override val name: String,
        override val imageUrl: String? = null
    ) : CategoriesNode

    interface RecentsNode : StartPageNode

    /**
     * productCount defaults to 0, so an empty collection and one whose count was never supplied
     * look the same.
     */
    data class ProductCollection(
        override val id: String,
        val name: String,
        val logoUrl: String? = null,
        val productCount: Int = 0,
        val firstProductImageUrl: String? = null,
    ) : RecentsNode

}
