package se.weltania.pricespy.core.productcollections.model

import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.products.model.Product as CoreProduct
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/** One page of a product collection with its sort options and filter groups. */
data class ProductCollection(
    val id: String,
    val name: String,
    val products: List<Product>,
    val pageInfo: PageInfo,
    val sortOptions: SortOptions,
    val filterGroups: List<AggregationGroup>,
) {
    /** The filter groups the filter sheet lists. */
    val availableFilters: List<AggregationGroup> get() = filterGroups

    /** [total] matching products; [hasNext] is the offset of the next page, null on the last page. */
    data class PageInfo(
        val total: Int,
        val hasNext: Int?,
    )

    /** Sort keys with an optional display name (property columns), and the current key. */
    data class SortOptions(
        val options: Map<String, String?>,
        val current: String,
    )

    data class Product(
        override val id: String,
        override val name: String,
        val media: String? = null,
        override val priceSummary: PriceSummary? = null,
        override val userReviewsSummary: UserReviewsSummary? = null,
        override val popularity: Popularity? = null,
        override val category: CoreProduct.Category? = null,
        override val brand: CoreProduct.Brand? = null,
        override val deal: Deal? = null,
        override val listIds: List<String>? = null,
    ) : ProductDisplayable {

        override val imageUrl: String? get() = media

        data class PriceSummary(
            override val regular: Double?,
            override val alternative: Double?,
        ) : ProductDisplayable.PriceSummaryDisplayable

        data class UserReviewsSummary(
            override val rating: Double,
            override val count: Int,
            override val countTotal: Int,
        ) : ProductDisplayable.UserReviewsSummaryDisplayable

        data class Popularity(
            override val total: Int?,
            override val inCategory: Int?,
        ) : ProductDisplayable.PopularityDisplayable
    }
}
