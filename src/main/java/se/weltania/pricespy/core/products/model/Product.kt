/*
 * Holds a product as a serializable record that UI code can read through the displayable
 * interfaces it implements. The nested serializable types carry the product's campaign, prices,
 * reviews, popularity, category, brand and price-history points. Only id and name lack defaults,
 * so decoding works when every other field is absent: properties fall back to null, and
 * numberOfProductImages falls back to 0.
 */
package se.weltania.pricespy.core.products.model

import kotlinx.serialization.Serializable
import se.weltania.pricespy.core.uimodel.BrandDisplayable
import se.weltania.pricespy.core.uimodel.CategoryDisplayable
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * Apart from numberOfProductImages, a missing field decodes to null. Callers must handle a product
 * with nothing but an id and a name.
 */
@Serializable
data class Product(
    override val id: String,
    override val name: String,
    override val imageUrl: String? = null,
    override val webUri: String? = null,
    val numberOfProductImages: Int = 0,
    val campaign: Campaign? = null,
    override val priceSummary: PriceSummary? = null,
    override val userReviewsSummary: UserReviewsSummary? = null,
    override val popularity: Popularity? = null,
    override val category: Category? = null,
    override val brand: Brand? = null,
    val productProperties: ProductProperties? = null,
    val semanticId: String? = null,
    override val deal: ProductDisplayable.DealDisplayable? = null,
    val latestPriceChangeAmount: Float? = null,
    val latestPriceChangeDate: String? = null,
    override val listIds: List<String>? = null,
) : ProductDisplayable {

    @Serializable
    data class Campaign(
        val id: String,
        val name: String,
    )

    /**
     * None of these fields has a default, so decoding a summary that lacks one of them throws a
     * missing-field error instead of filling in zero.
     */
    @Serializable
    data class UserReviewsSummary(
        override val rating: Double,
        override val count: Int,
        override val countTotal: Int,
    ) : ProductDisplayable.UserReviewsSummaryDisplayable

    /**
     * Both prices are required and non-null, so a summary exists only when both values are
     * present.
     */
    @Serializable
    data class PriceSummary(
        override val regular: Double,
        override val alternative: Double,
    ) : ProductDisplayable.PriceSummaryDisplayable

    @Serializable
    data class Category(
        override val id: String,
        override val name: String,
    ) : CategoryDisplayable

    @Serializable
    data class Brand(
        override val id: String,
        override val name: String,
    ) : BrandDisplayable

    @Serializable
    data class Popularity(
        override val total: Int,
        override val inCategory: Int,
    ) : ProductDisplayable.PopularityDisplayable

    /**
     * One point of price history. The shop is recorded by both name and numeric id, and active is
     * carried as a flag alongside them.
     */
    @Serializable
    data class HistoryItem(
        val date: Long,
        val price: Double,
        val shopName: String,
        val shopId: Int,
        val active: Boolean
    )
}
